/*
 * Generates Java source files for the model package by filling text templates with data from a
 * parsed schema. The constructor parses the schema into relations. generate then writes an entry
 * class and a plural-named relation class for every relation, followed by five files that each
 * combine all relations: EntryType, EntryFactory, EntryManager, RelationFactory and RCF. Each
 * output is built the same way: a template file is read from the template directory, per-relation
 * or per-attribute fragments are rendered from smaller templates and concatenated, and ##NAME##
 * placeholders are swapped for values. writeFile then prepends a warning header and writes the
 * result under the target directory.
 */
package de.sollenix.st.rcf.generator;

import de.sollenix.st.rcf.exceptions.ParseException;
import de.sollenix.st.rcf.schema.AttributePOJO;
import de.sollenix.st.rcf.schema.Parser;
import de.sollenix.st.rcf.schema.RelationPOJO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class Generator {

	/**
	 * Package of every generated class; writeFile turns it into the subdirectory path below
	 * targetDir.
	 */
	private static final String modelPackageName = "de.sollenix.st.rcf.model";
	/**
	 * Directory holding all templates, one file named <template>.java per template name, read
	 * again on every getTemplate call.
	 */
	private final File templateDir;
	private final File targetDir;
	/* These are the relations that are declared in the schema file */
	private final Collection<RelationPOJO> relations;

	/**
	 * Parses the schema eagerly so relations is fixed before any generation starts; a parse error
	 * or a missing schema file is printed and rethrown unchecked, which ends main.
	 */
	private Generator(File schemaFile, File templateDir, File targetDir) {
		this.templateDir = templateDir;
		this.targetDir = targetDir;

		try {
			relations = Parser.parse(new FileInputStream(schemaFile));
		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Per-relation files are written first, then the five aggregate files. Each aggregate loops
	 * over relations in the order the parsed collection yields them, so constants, cases and
	 * methods in the output appear in that same order.
	 */
	private void generate() {
		for (RelationPOJO r : relations) {
			generateEntryClass(r);
			generateRelationClass(r);
		}

		generateEntryTypes();
		generateEntryFactory();
		generateEntryManager();
		generateRelationFactory();
		generateRCF();
	}

	/**
	 * Resolves a template name to <templateDir>/<name>.java, e.g. Entry becomes .../Entry.java.
	 */
	private File getTemplateFile(String file) {
		return new File(
				buildPath(templateDir.getAbsolutePath(), file + ".java"));
	}

	/**
	 * Optional per-relation extension: for relation User this looks for
	 * UserRelationExtensions.java and yields an empty string when it is absent, so the placeholder
	 * simply disappears from the output.
	 */
	private String getRelationExtensionTemplate(String relationName) {
		File file = getTemplateFile(relationName + "RelationExtensions");
		if (file.exists()) {
			return readTemplateFile(file);
		} else {
			return new String();
		}
	}

	private String getEntryExtensionTemplate(String relationName) {
		File file = getTemplateFile(relationName + "Extensions");
		if (file.exists()) {
			return readTemplateFile(file);
		} else {
			return new String();
		}
	}

	/**
	 * Builds the optional file name from the relation and the capitalised attribute, e.g. User and
	 * email give UserEmailAccessors.java; when the file is absent the result is an empty string.
	 */
	private String getEntryAccessorExtensionTemplate(String relationName,
			String string) {
		File file = getTemplateFile(relationName + firstUp(string)
				+ "Accessors");
		if (file.exists()) {
			return readTemplateFile(file);
		} else {
			return new String();
		}
	}

	/**
	 * Required template: unlike the extension lookups there is no existence check, so a missing
	 * file surfaces as a RuntimeException from readTemplateFile.
	 */
	private String getTemplate(String file) {
		return readTemplateFile(getTemplateFile(file));
	}

	/**
	 * Reads the file line by line and appends a newline to each line, so a non-empty result ends
	 * with a newline even when the file itself does not; read failures are rethrown unchecked.
	 */
	private String readTemplateFile(File file) {
		StringBuilder builder = new StringBuilder();
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			while (in.ready()) {
				builder.append(in.readLine() + '\n');
			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return builder.toString();
	}

	/**
	 * Renders one entry class named after the relation. Accessor fragments are produced for every
	 * attribute except one named exactly id, and java.util.List is imported only when at least one
	 * of those attributes is a list.
	 */
	private void generateEntryClass(RelationPOJO relation) {
		String entryTemplate = getTemplate("Entry");

		StringBuilder builder = new StringBuilder();
		boolean importList = false;

		/*
		 * generate code for entry accessors include java.util.List if needed
		 */
		for (AttributePOJO a : relation.getAttributes()) {
			// The id attribute gets no entry accessor, although generateRelationClass still emits
			// a field, initializer and accessor for it.
			if (!a.getName().equals("id")) {
				builder.append(generateEntryAccessors(relation, a));
				builder.append('\n');

				if (a.isList()) {
					importList = true;
				}
			}
		}

		String imports = importList ? "import java.util.List;" : "";

		/*
		 * check for extension file for entry class
		 */
		String entryExtension = getEntryExtensionTemplate(relation.getName());

		/*
		 * replace patterns
		 */
		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##RELATION_NAME##", relation.getName());
		patternMap.put("##RELATION_NAME_PLURAL##",
				pluralize(relation.getName()));
		patternMap
				.put("##ATTRIBUTE_ACCESSOR_METHODS##", builder.toString());
		patternMap.put("##IMPORTS##", imports);
		patternMap.put("##ENTRY_EXTENSIONS##", entryExtension);
		entryTemplate = replacePatterns(entryTemplate, patternMap);

		/*
		 * write file
		 */
		writeFile(relation.getName(), modelPackageName, entryTemplate);
	}

	/**
	 * Picks one of ten accessor templates by list flag and type, e.g. a list of STRING uses
	 * EntryStringListAccessors and a single REFERENCE uses EntryEntryAccessors; any other type
	 * throws a RuntimeException without a message.
	 */
	private String generateEntryAccessors(RelationPOJO relation,
			AttributePOJO attribute) {
		/*
		 * get template file
		 */
		String template;

		if (attribute.isList()) {
			switch (attribute.getType()) {
			case INTEGER:
				template = getTemplate("EntryIntListAccessors");
				break;
			case FLOAT:
				template = getTemplate("EntryFloatListAccessors");
				break;
			case BOOLEAN:
				template = getTemplate("EntryBooleanListAccessors");
				break;
			case STRING:
				template = getTemplate("EntryStringListAccessors");
				break;
			case REFERENCE:
				template = getTemplate("EntryEntryListAccessors");
				break;
			default:
				throw new RuntimeException();
			}
		} else {
			switch (attribute.getType()) {
			case INTEGER:
				template = getTemplate("EntryIntAccessors");
				break;
			case FLOAT:
				template = getTemplate("EntryFloatAccessors");
				break;
			case BOOLEAN:
				template = getTemplate("EntryBooleanAccessors");
				break;
			case STRING:
				template = getTemplate("EntryStringAccessors");
				break;
			case REFERENCE:
				template = getTemplate("EntryEntryAccessors");
				break;
			default:
				throw new RuntimeException();
			}
		}

		/*
		 * check for accessor extensions
		 */
		String relationName = relation.getName();
		String attributeName = attribute.getName();

		String extensionTemplate = getEntryAccessorExtensionTemplate(
				relationName, attributeName);

		// Empty when an accessor extension exists, otherwise //, so template text written after
		// ##EXTENSION_PREFIX## becomes a Java line comment when there is nothing to extend.
		String extensionPrefix = extensionTemplate.length() > 0 ? "" : "//";

		/*
		 * patterns
		 */
		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##ATTRIBUTE_NAME##", attributeName);
		// Same result as firstUp, e.g. email becomes Email.
		patternMap.put(
				"##ATTRIBUTE_NAME_FIRST_UP##",
				attributeName.substring(0, 1).toUpperCase()
						+ attributeName.substring(1));
		// Attributes without a referenced relation get the literal UNDEFINED in place of a
		// relation name.
		patternMap.put("##REFERENCED_RELATION##",
				attribute.getReferencedRelation() == null ? "UNDEFINED"
						: attribute.getReferencedRelation().getName());
		patternMap.put("##EXTENSION_PREFIX##", extensionPrefix);

		/*
		 * replace patterns in template and append the extension
		 */
		// The extension text is appended after substitution, so placeholders inside it are left as
		// written.
		return replacePatterns(template, patternMap) + extensionTemplate;
	}

	/**
	 * Renders the relation class from per-attribute field, initializer and accessor fragments.
	 * Unlike the entry class it includes the id attribute, and it is written under the plural
	 * name, e.g. Users.java for User.
	 */
	private void generateRelationClass(RelationPOJO relation) {
		/*
		 * get template files
		 */
		String relationTemplate = getTemplate("Relation");

		String relationExtension = getRelationExtensionTemplate(relation
				.getName());

		/*
		 * generate fields, accessors and initializer lines
		 */
		StringBuilder attrFieldBuilder = new StringBuilder(), attrInitLineBuilder = new StringBuilder(), attrAccessorBuilder = new StringBuilder();

		for (AttributePOJO a : relation.getAttributes()) {
			attrFieldBuilder.append(generateRelationClassAttributeField(a));
			attrInitLineBuilder
					.append(generateRelationClassAttributeFieldInit(a));
			attrAccessorBuilder
					.append(generateRelationClassAttributeFieldAccessor(a));
		}

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##RELATION_NAME##", relation.getName());
		patternMap.put("##RELATION_NAME_PLURAL##",
				pluralize(relation.getName()));
		patternMap.put("##ATTRIBUTE_FIELDS##", attrFieldBuilder.toString());
		patternMap.put("##ATTRIBUTE_FIELD_INIT##",
				attrInitLineBuilder.toString());
		patternMap.put("##ATTRIBUTE_ACCESSORS##",
				attrAccessorBuilder.toString());
		patternMap.put("##RELATION_EXTENSION##", relationExtension);

		/*
		 * replace patterns
		 */
		relationTemplate = replacePatterns(relationTemplate, patternMap);

		writeFile(pluralize(relation.getName()), modelPackageName,
				relationTemplate);
	}

	private String generateRelationClassAttributeField(AttributePOJO attribute) {
		String template = getTemplate("RelationAttributeField");

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##ATTRIBUTE_NAME##", attribute.getName());

		template = replacePatterns(template, patternMap);

		return template;
	}

	private String generateRelationClassAttributeFieldInit(
			AttributePOJO attribute) {
		String template = getTemplate("RelationAttributeFieldInit");

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##ATTRIBUTE_NAME##", attribute.getName());

		template = replacePatterns(template, patternMap);

		return template;
	}

	private String generateRelationClassAttributeFieldAccessor(
			AttributePOJO attribute) {
		String template = getTemplate("RelationAttributeFieldAccessor");

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##ATTRIBUTE_NAME##", attribute.getName());
		patternMap.put("##ATTRIBUTE_NAME_FIRST_UP##",
				firstUp(attribute.getName()));

		template = replacePatterns(template, patternMap);

		return template;
	}

	/**
	 * Builds the enum constant list from upper-cased relation names, each followed by a comma, and
	 * closes it with a semicolon: relations User and Group give USER,GROUP,; and no relations give
	 * just a semicolon.
	 */
	private void generateEntryTypes() {
		String template = getTemplate("EntryType");

		StringBuilder entryTypesBuilder = new StringBuilder();

		for (RelationPOJO r : relations) {
			entryTypesBuilder.append(r.getName().toUpperCase()).append(',');
		}

		String entryTypes = entryTypesBuilder.toString();
		String entryTypesInit = entryTypes.substring(0, entryTypes.length())
				+ ";";

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##ENTRY_TYPE_INIT##", entryTypesInit);

		template = replacePatterns(template, patternMap);

		writeFile("EntryType", modelPackageName, template);
	}

	/**
	 * Collects one case fragment and one create method per relation into the EntryFactory
	 * template; both builders are filled in the same loop, so they share one relation order.
	 */
	private void generateEntryFactory() {
		String template = getTemplate("EntryFactory");

		StringBuilder createEntryCaseBuilder = new StringBuilder(), createEntryMethods = new StringBuilder();

		for (RelationPOJO r : relations) {
			createEntryCaseBuilder.append(generateEntryFactoryEntryCase(r));
			createEntryMethods.append(generateEntryFactoryMethod(r));
		}

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##CREATE_ENTRY_CASES##",
				createEntryCaseBuilder.toString());
		patternMap.put("##CREATE_METHODS##", createEntryMethods.toString());

		template = replacePatterns(template, patternMap);

		writeFile("EntryFactory", modelPackageName, template);

	}

	/**
	 * The case fragment receives the name, its plural and its upper-case form; the upper-case form
	 * matches the constant written by generateEntryTypes.
	 */
	private String generateEntryFactoryEntryCase(RelationPOJO relation) {
		String template = getTemplate("EntryFactoryCreateEntryCases");

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##RELATION_NAME##", relation.getName());
		patternMap.put("##RELATION_NAME_PLURAL##",
				pluralize(relation.getName()));
		patternMap.put("##RELATION_NAME_UPPERCASE##", relation.getName()
				.toUpperCase());

		template = replacePatterns(template, patternMap);

		return template;
	}

	private String generateEntryFactoryMethod(RelationPOJO relation) {
		String template = getTemplate("EntryFactoryCreateMethods");

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##RELATION_NAME##", relation.getName());
		patternMap.put("##RELATION_NAME_PLURAL##",
				pluralize(relation.getName()));

		template = replacePatterns(template, patternMap);

		return template;
	}

	/**
	 * Concatenates one get-entry method fragment per relation into the EntryManager template.
	 */
	private void generateEntryManager() {
		String template = getTemplate("EntryManager");

		StringBuilder builder = new StringBuilder();

		for (RelationPOJO r : relations) {
			builder.append(generateEntryManagerGetEntryMethod(r));
		}

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##GET_ENTRY_METHODS##", builder.toString());

		template = replacePatterns(template, patternMap);

		writeFile("EntryManager", modelPackageName, template);
	}

	private String generateEntryManagerGetEntryMethod(RelationPOJO relation) {
		String template = getTemplate("EntryManagerGetEntryMethods");

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##RELATION_NAME##", relation.getName());
		patternMap.put("##RELATION_NAME_PLURAL##",
				pluralize(relation.getName()));

		template = replacePatterns(template, patternMap);

		return template;
	}

	/**
	 * Concatenates one creation case per relation; the upper-case name used there again matches
	 * the EntryType constants.
	 */
	private void generateRelationFactory() {
		String template = getTemplate("RelationFactory");

		StringBuilder builder = new StringBuilder();

		for (RelationPOJO r : relations) {
			builder.append(generateRelationFactoryCreateRelationCase(r));
		}

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##CREATE_RELATION_CASES##", builder.toString());

		template = replacePatterns(template, patternMap);

		writeFile("RelationFactory", modelPackageName, template);
	}

	private String generateRelationFactoryCreateRelationCase(
			RelationPOJO relation) {
		String template = getTemplate("RelationFactoryCreateRelationCases");

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##RELATION_NAME##", relation.getName());
		patternMap.put("##RELATION_NAME_PLURAL##",
				pluralize(relation.getName()));
		patternMap.put("##RELATION_NAME_UPPERCASE##", relation.getName()
				.toUpperCase());

		template = replacePatterns(template, patternMap);

		return template;
	}

	/**
	 * Fills the three placeholders of the RCF template (variables, initialisation lines and
	 * accessors), each built from one fragment per relation.
	 */
	private void generateRCF() {
		String template = getTemplate("RCF");

		StringBuilder relationVariablesBuilder = new StringBuilder(), relationInitsBuilder = new StringBuilder(), relationAccessorsBuilder = new StringBuilder();

		for (RelationPOJO r : relations) {
			relationVariablesBuilder.append(generateRCFRelationVariable(r));
			relationInitsBuilder.append(generateRCFInitDefinedRelations(r));
			relationAccessorsBuilder.append(generateRCFRelationAccessor(r));
		}

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##RELATION_VARIABLES##",
				relationVariablesBuilder.toString());
		patternMap.put("##RELATION_INITS##", relationInitsBuilder.toString());
		patternMap.put("##RELATION_ACCESSORS##",
				relationAccessorsBuilder.toString());

		template = replacePatterns(template, patternMap);

		writeFile("RCF", modelPackageName, template);
	}

	/**
	 * Offers four spellings of the relation name; the first-lower plural lowers the first letter
	 * before pluralizing, e.g. Category gives category and then categories.
	 */
	private String generateRCFRelationVariable(RelationPOJO relation) {
		String template = getTemplate("RCFRelationVariables");

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##RELATION_NAME##", relation.getName());
		patternMap.put("##RELATION_NAME_PLURAL##",
				pluralize(relation.getName()));
		patternMap.put("##RELATION_NAME_FIRST_LOWER##",
				firstLower(relation.getName()));
		patternMap.put("##RELATION_NAME_FIRST_LOWER_PLURAL##",
				pluralize(firstLower(relation.getName())));

		template = replacePatterns(template, patternMap);

		return template;
	}

	private String generateRCFInitDefinedRelations(RelationPOJO relation) {
		String template = getTemplate("RCFInitDefinedRelations");

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##RELATION_NAME##", relation.getName());
		patternMap.put("##RELATION_NAME_PLURAL##",
				pluralize(relation.getName()));
		patternMap.put("##RELATION_NAME_FIRST_LOWER##",
				firstLower(relation.getName()));
		patternMap.put("##RELATION_NAME_FIRST_LOWER_PLURAL##",
				pluralize(firstLower(relation.getName())));

		template = replacePatterns(template, patternMap);

		return template;
	}

	private String generateRCFRelationAccessor(RelationPOJO relation) {
		String template = getTemplate("RCFRelationAccessors");

		Map<String, String> patternMap = new HashMap<String, String>();
		patternMap.put("##RELATION_NAME##", relation.getName());
		patternMap.put("##RELATION_NAME_PLURAL##",
				pluralize(relation.getName()));
		patternMap.put("##RELATION_NAME_FIRST_LOWER##",
				firstLower(relation.getName()));
		patternMap.put("##RELATION_NAME_FIRST_LOWER_PLURAL##",
				pluralize(firstLower(relation.getName())));

		template = replacePatterns(template, patternMap);

		return template;
	}

	/**
	 * Keys are used as regular expressions, but the ##...## keys hold no regex metacharacters and
	 * so match literally. A key such as ##RELATION_NAME## cannot match inside
	 * ##RELATION_NAME_PLURAL## because its closing ## must follow the name directly, so the
	 * HashMap's iteration order does not change which placeholders are hit.
	 */
	private String replacePatterns(String target, Map<String, String> patterns) {
		// note that there is a slight difference between String.replaceAll and
		// Matcher.replaceAll because the former compiles its argument into a
		// pattern per call and the latter does not!
		// One could rewrite this to compile the pattern before the first
		// occurrence of a given pattern but that seems to be an
		// over-optimization
		for (Map.Entry<String, String> entry : patterns.entrySet()) {
			// replacement values are inserted literally
			target = target.replaceAll(entry.getKey(),
					Matcher.quoteReplacement(entry.getValue()));
		}

		return target;
	}

	/**
	 * For the model package this writes targetDir/de/sollenix/st/rcf/model/<fileName>.java,
	 * overwriting any existing file.
	 */
	private void writeFile(String fileName, String packageName, String content) {
		// Converts the package to nested directories, e.g. de.sollenix.st.rcf.model becomes
		// de/sollenix/st/rcf/model where the separator is /.
		File packageDir = new File(buildPath(targetDir.getAbsolutePath(),
				packageName.replace(".", File.separator)));

		File file = new File(buildPath(packageDir.getAbsolutePath(), fileName
				+ ".java"));

		// Every generated file starts with the text of the GeneratorWarning template.
		String warning = getTemplate("GeneratorWarning");

		content = warning + content;

		try {
			// mkdirs creates any missing package directories before the file is opened for
			// writing.
			packageDir.mkdirs();
			file.createNewFile();

			BufferedWriter out = new BufferedWriter(new FileWriter(file));
			out.write(content);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Joins the parts with the platform separator without normalising, e.g. /t and Entry.java give
	 * /t/Entry.java on Unix; no parts give an empty string.
	 */
	private String buildPath(String... parts) {
		if (parts.length == 0) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append(parts[0]);
			for (int i = 1; i < parts.length; i++) {
				builder.append(File.separator).append(parts[i]);
			}

			return builder.toString();
		}
	}

	/**
	 * Upper-cases only the first character and returns empty input unchanged, e.g. email gives
	 * Email.
	 */
	private String firstUp(String string) {
		if (string.length() == 0) {
			return string;
		} else if (string.length() == 1) {
			return string.toUpperCase();
		} else {
			return string.substring(0, 1).toUpperCase()
					+ string.substring(1);
		}
	}

	/**
	 * Lower-cases only the first character, e.g. UserGroup gives userGroup; empty input is
	 * returned unchanged.
	 */
	private String firstLower(String string) {
		if (string.length() == 0) {
			return string;
		} else if (string.length() == 1) {
			return string.toLowerCase();
		} else {
			return string.substring(0, 1).toLowerCase()
					+ string.substring(1);
		}
	}

	/**
	 * Expects exactly three arguments in this order: schema file, template directory and target
	 * directory. All three must exist before parsing starts.
	 */
	public static void main(String[] args) {
		if (args.length != 3) {
			throw new IllegalArgumentException("Wrong number of arguments!");
		}

		File schemaFile = new File(args[0]);
		File templateDir = new File(args[1]);
		File targetDir = new File(args[2]);

		checkExistence(schemaFile);
		checkExistence(templateDir);
		checkExistence(targetDir);

		Generator g = new Generator(schemaFile, templateDir, targetDir);

		g.generate();
	}

	/**
	 * Throws IllegalArgumentException with the canonical path when the file is missing; if
	 * resolving that path itself fails, the IOException is wrapped in an IllegalArgumentException
	 * instead.
	 */
	private static void checkExistence(File file) {
		if (!file.exists()) {
			try {
				throw new IllegalArgumentException("Path "
						+ file.getCanonicalPath() + " does not exist!");
			} catch (IOException e) {
				e.printStackTrace();
				throw new IllegalArgumentException(e);
			}
		}
	}

	/**
	 * Applies a simple English plural: a trailing y becomes ies, a trailing s gets es, and
	 * anything else gets s, e.g. Category to Categories, Status to Statuses, User to Users.
	 * Relation class file names and plural placeholder values all come from this method, so they
	 * stay consistent.
	 */
	private String pluralize(String name) {
		if (name.endsWith("y")) {
			return name.substring(0, name.length() - 1) + "ies";
		}
		if (name.endsWith("s")) {
			return name + "es";
		}
		return name + "s";
	}

}
