/*
 * Loads an RCF file in the older Bauhaus layout into an RCFBinding. read() skips a leading string,
 * parses the schema text that follows into relations and attributes, then fills each attribute's
 * column arrays from numbered data blocks until end of file. After loading, it rewrites the model:
 * Fragment's file, line and column attributes move into a new SourcePosition relation, the clone
 * type attributes become integers, and then each relation recomputes its next free id. parseSchema
 * and readAttributeData share curRel, inList, schemaLines and attributeMap, which links schema
 * attribute numbers to bindings, so the schema must be parsed before any data block. getRCFBinding
 * only works after read() has finished.
 */
package de.sollenix.st.rcf.persistence.bauhaus;

import de.sollenix.st.rcf.model.AttributeType;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;
import de.sollenix.st.rcf.persistence.FormatInfo;
import de.sollenix.st.reuse.BauhausStreamReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Reader20 implements IReader {

	/**
	 * Characters used for booleans in the data blocks; readAttributeData maps '1' and '0' to
	 * EntryBinding's true and false bytes and any other character, including '?', to its unset
	 * byte.
	 */
	protected static final char UNSET_BOOLEAN_VALUE = '?';
	protected static final char TRUE_BOOLEAN_VALUE = '1';
	protected static final char FALSE_BOOLEAN_VALUE = '0';
	
	/**
	 * Keywords and type names of the schema text. ATT_TYPE_REFERENCE is the prefix of a type such
	 * as ID(Expression), and because that prefix also starts with ID, parseAttributeTag tests it
	 * before ATT_TYPE_ID.
	 */
	enum SchemaTokens{
		RCF_TAG("@RCF"),
		RELATION_TAG("@RELATION"),
		ATTRIBUTE_TAG("@ATTRIBUTE"),
		END_TAG("@END"),
		ATT_TYPE_ID("ID"),
		ATT_TYPE_INTEGER("INTEGER"),
		ATT_TYPE_STRING("STRING"),
		ATT_TYPE_FLOAT("FLOAT"),
		ATT_TYPE_BOOLEAN("BOOLEAN"),
		ATT_TYPE_LIST("LIST"),
		ATT_TYPE_RELATIONAL("RELATIONAL"),
		ATT_TYPE_REFERENCE("ID(");
		
		private String value;
		
		SchemaTokens(String value){
			this.value = value;
		}
		
		public String getValue(){
			return value;
		}
	}
	
	/**
	 * Whether read() has completed; getRCFBinding refuses to hand out the binding while the state
	 * is VIRGIN.
	 */
	enum State{
		VIRGIN,
		LOADED
	}
	
	private State state = State.VIRGIN;
	private final BauhausStreamReader reader = new BauhausStreamReader();
	private final RCFBinding rcfBinding;
	private RelationBinding curRel = null;
	private final Map<Integer, AttributeBinding> attributeMap = new HashMap<Integer, AttributeBinding>();
	private boolean inList=false;
	/**
	 * All schema lines, kept so a LIST declaration can look ahead to the element line after it.
	 */
	private String[] schemaLines;
	private final File file;
	
	
	Reader20(final File file){
		this.file = file;
		this.rcfBinding = new RCFBinding(file);
	}

	/* (non-Javadoc)
	 * @see de.sollenix.st.rcf.persistence.bauhaus.IReader#read()
	 */
	@Override
	public void read() throws IOException{
		reader.open(file.getAbsolutePath());
		// The first string is not used here; the second holds the whole schema text.
		reader.readString();
		String schema = reader.readString();		
		parseSchema(schema);
		
		// Each data block begins with an attribute number, so blocks may come in any order and are
		// read until end of file.
		while(!reader.isEOF()){
			readAttributeData();
		}
		// The transforms need all data loaded, because they walk every Fragment row and convert
		// the stored clone type strings.
		transformFragmentPositions();
		transformCloneTypes();
		
		// Refresh comes last so each relation's next id follows its last loaded row's id,
		// including the SourcePosition rows appended by addSourcePosition.
		refreshRelations();
		state = State.LOADED;
	}
	
	/* (non-Javadoc)
	 * @see de.sollenix.st.rcf.persistence.bauhaus.IReader#isCompatible(de.sollenix.st.rcf.persistence.FormatInfo)
	 */
	@Override
	public boolean isCompatible(final FormatInfo fi) {
		return false;
	}
	
	/* (non-Javadoc)
	 * @see de.sollenix.st.rcf.persistence.bauhaus.IReader#getRCFBinding()
	 */
	@Override
	public RCFBinding getRCFBinding() {
		// read() sets LOADED only after every step has succeeded, so a binding from a read that
		// threw stays unavailable.
		if(state != State.LOADED)
			throw new IllegalStateException("Must load an RCF before calling getBinding()!");
		return rcfBinding;
	}
	
	private void refreshRelations() {
		for(AbstractRelationBinding arb : rcfBinding.getRelations()){
			RelationBinding rb = (RelationBinding) arb;
			rb.refresh();
		}
	}

	private void parseSchema(final String schema) {
		schemaLines = schema.split("\n");
		for(int i=0; i<schemaLines.length; i++){
			final String line = schemaLines[i];
			final String[] tokens = line.trim().split(" ");
			final String token = tokens[0];
			if(token.equals(SchemaTokens.RELATION_TAG.getValue())){
				this.parseRelationTag(tokens);
			}else if(token.equals(SchemaTokens.ATTRIBUTE_TAG.getValue())){
				// Only the line right after a LIST declaration describes its elements.
				if(!inList)
					parseAttributeTag(tokens, i);
				else
					inList = false;
			}else if(token.equals(SchemaTokens.END_TAG.getValue())){
				inList = false;
			}
		}
	}
	
	/**
	 * Returns the relation of that name, creating it if absent, so a reference such as
	 * ID(Expression) can name a relation declared later in the schema.
	 */
	private RelationBinding getOrCreateRelation(final String name) {
		RelationBinding rel;
		if(rcfBinding.hasRelation(name)){
			rel = (RelationBinding) rcfBinding.getRelation(name);
		}else{
			rel = (RelationBinding) rcfBinding.addRelation(name);
		}
		return rel;
	}

	private void parseRelationTag(String[] tokens) {
		//tokens = {"@RELATION", "File"}
		String name = tokens[1];
		this.curRel = getOrCreateRelation(name);
	}

	private void parseAttributeTag(final String[] tokens, int lineIndex) {
		// tokens = {"@ATTRIBUTE", "10", "starts_on_line", "INTEGER"};
		// or     = {"@ATTRIBUTE", "2", "filename", "STRING"};
		// or     = {"@ATTRIBUTE", "3", "id", "INTEGER"};
		// or     = {"@ATTRIBUTE", "2", "ExpressionFile", "ID(Expression)", "Optional description..."};
		
		final int att_id = Integer.valueOf(tokens[1]);
		final String name;
		// The schema's id attribute is not added again; its number is mapped to the id attribute
		// that every RelationBinding creates in its constructor.
		if(tokens[2].equals("id")){
			final AttributeBinding idAttribute = curRel.getIdAttribute();
			
			attributeMap.put(att_id, idAttribute);
			
			return;
		}else{
			// Snake case becomes camel case: each part after the first gets an upper-case first
			// letter, so starts_on_line becomes startsOnLine.
			final String[] parts = tokens[2].split("_");
			String newName = parts[0];
			if(parts.length == 0){
				newName = "_";
			}else if(parts.length == 1){
				newName = parts[0];
			}else{
				newName = parts[0];
				for(int i=1; i<parts.length; i++)
					if(parts[i].length()==1)
						newName += parts[i].toUpperCase();
					else
						newName +=  Character.toUpperCase(parts[i].charAt(0)) + parts[i].substring(1);
			}
			name = newName;
		}

		AttributeType type = null;
		RelationBinding refRel = null;
		String[] enumValues = null;
		boolean isList = false;
		boolean isEnum = false;
		
		String typeValue = tokens[3];
		// ID(Expression) becomes a reference to Expression, since substring(3, length-1) drops the
		// ID( prefix and the closing parenthesis.
		if(typeValue.startsWith(SchemaTokens.ATT_TYPE_REFERENCE.getValue())){
			type = AttributeType.REFERENCE;
			refRel = getOrCreateRelation(typeValue.substring(3,typeValue.length()-1));
		}else if(typeValue.startsWith(SchemaTokens.ATT_TYPE_INTEGER.getValue())){
			type = AttributeType.INTEGER;
		}else if(typeValue.startsWith(SchemaTokens.ATT_TYPE_STRING.getValue())){
			// An attribute literally named type is stored as INTEGER even when it is declared
			// STRING.
			if(tokens[2].equals("type")){
				type = AttributeType.INTEGER;
			}else{
				type = AttributeType.STRING;
			}
		}else if(typeValue.startsWith(SchemaTokens.ATT_TYPE_BOOLEAN.getValue())){
			type = AttributeType.BOOLEAN;
		}else if(typeValue.startsWith(SchemaTokens.ATT_TYPE_FLOAT.getValue())){
			type = AttributeType.FLOAT;
		}else if(typeValue.startsWith(SchemaTokens.ATT_TYPE_ID.getValue())){
			type = AttributeType.INTEGER;
		}else if(typeValue.startsWith(SchemaTokens.ATT_TYPE_LIST.getValue())){
			// A LIST line only marks the list; its element type is token 3 of the following schema
			// line, which parseSchema then skips because inList is set.
			isList = true;
			inList = true;
			String nextLine = schemaLines[lineIndex+1];
			String[] nextLineTokens = nextLine.split(" ");
			typeValue = nextLineTokens[3];
			if(typeValue.startsWith(SchemaTokens.ATT_TYPE_REFERENCE.getValue())){
				type = AttributeType.REFERENCE;
				refRel = getOrCreateRelation(typeValue.substring(3,typeValue.length()-1));
			}else if(typeValue.startsWith(SchemaTokens.ATT_TYPE_INTEGER.getValue())){
				type = AttributeType.INTEGER;
			}else if(typeValue.startsWith(SchemaTokens.ATT_TYPE_STRING.getValue())){
				type = AttributeType.STRING;
			}else if(typeValue.startsWith(SchemaTokens.ATT_TYPE_BOOLEAN.getValue())){
				type = AttributeType.BOOLEAN;
			}else if(typeValue.startsWith(SchemaTokens.ATT_TYPE_FLOAT.getValue())){
				type = AttributeType.FLOAT;
			}else if(typeValue.startsWith(SchemaTokens.ATT_TYPE_ID.getValue())){
				type = AttributeType.INTEGER;
			}else{
				throw new AssertionError();
			}
			
			
		}else if(typeValue.startsWith("{")){
			typeValue = typeValue.substring(1,typeValue.length()-1);
			enumValues = typeValue.split(",");
			for(int i=0; i<enumValues.length; i++){
				enumValues[i] = enumValues[i].replace("'", "");
			}

			isEnum=true;
			type = AttributeType.STRING;
		}else{
			throw new AssertionError("Error reading attribute spec.");
		}
		
		String desc = "";
		
		// Tokens from index 4 on are joined with single spaces into the description.
		if(tokens.length == 5){
			desc = tokens[4];
		}else if(tokens.length > 5){
			for(int i=4; i<tokens.length; i++){
				desc += tokens[i] + " ";
			}
			desc = desc.trim();
		}
		
		// addAttribute throws AttributeExistsException when curRel already has an attribute with
		// the converted name.
		final AttributeBinding att = (AttributeBinding) curRel.addAttribute(name, type, isList, isEnum, refRel, enumValues);
		attributeMap.put(att_id, att);
	}

	/**
	 * Reads one data block: the attribute number, then that attribute's values in a layout that
	 * depends on whether the attribute is a list. Values are appended in row order after those of
	 * earlier blocks.
	 */
	private void readAttributeData() throws IOException {
		final int att_id = reader.readInteger();

		final AttributeBinding att = attributeMap.get(att_id);
		// The layout of a block depends on its attribute's type, so an unknown block cannot be
		// skipped.
		if(att == null) throw new IOException("Data block of undeclared attribute " + att_id);
		if(att.isList()){
			// num_values counts integers here, so each iteration consumes one start and one end
			// and the loop runs num_values/2 times; with 6 it adds three start/end pairs.
			int num_values = reader.readInteger();
			att.listStarts.ensureCapacity(num_values);
			att.listEnds.ensureCapacity(num_values);
			for(int i=0; i<num_values; i+=2){
				final int start = reader.readInteger();
				final int end = reader.readInteger();
				
				att.listStarts.add(start);
				att.listEnds.add(end);
			}

			// This count of starts is read only to keep the stream position aligned.
			@SuppressWarnings("unused")
			final int num_starts = reader.readInteger();
			// The count of list element values, shared by all entries of this attribute.
			num_values = reader.readInteger();

			switch (att.getType()) {
				case INTEGER:
				case REFERENCE:
					att.intData.ensureCapacity(num_values);
					for(int i=0; i<num_values; i++){
						final int v = reader.readInteger();
						att.intData.add(v);
					}
					break;
				// List booleans go into boolData as 1/0/-1 bytes, like scalar booleans.
				case BOOLEAN:
					att.boolData.ensureCapacity(num_values);
					for(int i=0; i<num_values; i++){
						final char v = reader.readCharacter();
						int intValue = 0;
						if (v == TRUE_BOOLEAN_VALUE) {
							intValue = EntryBinding.TRUE_BOOLEAN_VALUE;
						} else if (v == FALSE_BOOLEAN_VALUE) {
							intValue = EntryBinding.FALSE_BOOLEAN_VALUE;
						} else {
							intValue = EntryBinding.UNSET_BOOLEAN_VALUE;
						}
						att.boolData.add((byte) intValue);
					}
					break;
				case FLOAT:
					att.floatData.ensureCapacity(num_values);
					for(int i=0; i<num_values; i++){
						final float v = reader.readFloat();
						att.floatData.add(v);
					}
					break;
				case STRING:
					att.stringData.ensureCapacity(num_values);
					for(int i=0; i<num_values; i++){
						final String v = reader.readString();
						att.stringData.add(v);
					}
					break;
				default:
					throw new AssertionError();
			}
			// One integer before the next-index count is read and discarded.
			reader.readInteger();
			num_values = reader.readInteger(); //read size of next indizes
			for(int j=0; j < num_values; j++){
				final int v = reader.readInteger(); //read actual next indizes
				att.nextIndex.add(v);
			}
		}else{
			// A scalar block is a value count followed by that many values of the attribute's
			// type.
			int num_values = reader.readInteger();

			switch (att.getType()) {
				case INTEGER:
				case REFERENCE:
					att.intData.ensureCapacity(num_values);
					for(int i=0; i<num_values; i++){
						final int v = reader.readInteger();
						att.intData.add(v);
					}
					break;
				case BOOLEAN:
					att.boolData.ensureCapacity(num_values);
					for(int i=0; i<num_values; i++){
						final char v = reader.readCharacter();
						byte byteValue = 0;
						if (v == TRUE_BOOLEAN_VALUE) {
							byteValue = EntryBinding.TRUE_BOOLEAN_VALUE;
						} else if (v == FALSE_BOOLEAN_VALUE) {
							byteValue = EntryBinding.FALSE_BOOLEAN_VALUE;
						} else {
							byteValue = EntryBinding.UNSET_BOOLEAN_VALUE;
						}
						att.boolData.add(byteValue);
					}
					break;
				case FLOAT:
					att.floatData.ensureCapacity(num_values);
					for(int i=0; i<num_values; i++){
						final float v = reader.readFloat();
						att.floatData.add(v);
					}
					break;
				case STRING:
					att.stringData.ensureCapacity(num_values);
					for(int i=0; i<num_values; i++){
						final String v = reader.readString();
						att.stringData.add(v);
					}
					break;
				default:
					throw new AssertionError();
			}
		}
	}

	/**
	 * Combines the Fragment attributes "file", "beginLine", "beginColumn", "endLine"
	 * and "endColumn" into entries of a new SourcePosition relation, referenced by the
	 * new Fragment attributes "start" and "end". The old attributes are removed.
	 */
	private void transformFragmentPositions(){
		// SourcePosition.file references the File relation, so both File and Fragment must already
		// have been loaded from the schema.
		final RelationBinding spRel = (RelationBinding) rcfBinding.addRelation("SourcePosition");
		spRel.addAttribute("file", AttributeType.REFERENCE, false, false, rcfBinding.getRelation("File"));
		spRel.addAttribute("line", AttributeType.INTEGER, false, false, null);
		spRel.addAttribute("column", AttributeType.INTEGER, false, false, null);
		spRel.addAttribute("offset", AttributeType.INTEGER, false, false, null);
		
		final RelationBinding fragRel = (RelationBinding) rcfBinding.getRelation("Fragment");
		
		final RelationIteratorBinding rib = new RelationIteratorBinding(fragRel);
		
		final AttributeBinding attId = fragRel.getIdAttribute();
		// getAttribute throws NoSuchAttributeException if Fragment lacks any of these five
		// position attributes.
		final AttributeBinding attFile= (AttributeBinding) fragRel.getAttribute("file");
		final AttributeBinding attBeginLine= (AttributeBinding) fragRel.getAttribute("beginLine");
		final AttributeBinding attBeginCol = (AttributeBinding) fragRel.getAttribute("beginColumn");
		final AttributeBinding attEndLine = (AttributeBinding) fragRel.getAttribute("endLine");
		final AttributeBinding attEndCol = (AttributeBinding) fragRel.getAttribute("endColumn");
		
		final AttributeBinding attStart = (AttributeBinding) fragRel.addAttribute("start", AttributeType.REFERENCE,false,false,spRel);
		final AttributeBinding attEnd = (AttributeBinding) fragRel.addAttribute("end", AttributeType.REFERENCE,false,false,spRel);
		
		// One placeholder per existing Fragment row, so set(fragment.offset, ...) below has a
		// slot, each holding the unset integer marker that createEntry() also uses.
		for(int i=0; i<attId.intData.size(); i++){
			attStart.intData.add(EntryBinding.UNSET_INT_VALUE);
			attEnd.intData.add(EntryBinding.UNSET_INT_VALUE);
		}
		
		// For each fragment, two new SourcePosition rows are appended, one for its begin and one
		// for its end, and their ids are written into the fragment's row at its offset.
		while(rib.hasNext()){
			EntryBinding fragment = (EntryBinding)rib.next();
			// getEntry on the file reference yields the File entry, whose id goes into
			// SourcePosition.file.
			int fileId = fragment.getEntry(attFile).getId();
			int beginLine = fragment.getInt(attBeginLine);
			int beginCol = fragment.getInt(attBeginCol);
			int endLine = fragment.getInt(attEndLine);
			int endCol = fragment.getInt(attEndCol);
			
			// The schema gives no offset, so it is stored unset.
			int beginPosition = addSourcePosition(fileId, beginLine, beginCol, EntryBinding.UNSET_INT_VALUE);
			int endPosition = addSourcePosition(fileId, endLine, endCol, EntryBinding.UNSET_INT_VALUE);
			
			attStart.intData.set(fragment.offset, beginPosition);
			attEnd.intData.set(fragment.offset, endPosition);
		}
		
		// The old columns are emptied and dropped from the relation's attribute map, leaving
		// Fragment with start and end in their place.
		attFile.intData.clear(0);
		fragRel.attributes.remove(attFile.getName());
		attBeginLine.intData.clear(0);
		fragRel.attributes.remove(attBeginLine.getName());
		attEndLine.intData.clear(0);
		fragRel.attributes.remove(attEndLine.getName());
		attBeginCol.intData.clear(0);
		fragRel.attributes.remove(attBeginCol.getName());
		attEndCol.intData.clear(0);
		fragRel.attributes.remove(attEndCol.getName());
	}
	
	/**
	 * Appends one SourcePosition row to all five columns and returns its id, which is one more
	 * than the last row's id, or 1 for an empty relation; after ids 1 and 2 the next call returns
	 * 3. It bypasses createEntry, so nextId is brought up to date only by the refresh at the end
	 * of read().
	 */
	private int addSourcePosition(int fileId, int line, int col, int offset){
		final RelationBinding relSP = (RelationBinding) rcfBinding.getRelation("SourcePosition");
	
		final AttributeBinding attId = relSP.idAttribute;
		final AttributeBinding attFile = (AttributeBinding) relSP.getAttribute("file");
		final AttributeBinding attLine = (AttributeBinding) relSP.getAttribute("line");
		final AttributeBinding attCol = (AttributeBinding) relSP.getAttribute("column");
		final AttributeBinding attOffset = (AttributeBinding) relSP.getAttribute("offset");
		
		final int id;
		if(attId.intData.isEmpty()){
			id = 1;
		}else{
			id = attId.intData.get(attId.intData.size()-1)+1;
		}
		
		attId.intData.add(id);
		attFile.intData.add(fileId);
		attLine.intData.add(line);
		attCol.intData.add(col);
		attOffset.intData.add(offset);
		
		return id;
	}

	/**
	 * Converts ClonePair.type and CloneClass.type to INTEGER.
	 */
	private void transformCloneTypes(){
		// getAttribute throws NoSuchAttributeException when either relation has no type attribute.
		final AttributeBinding clonePairType = (AttributeBinding) rcfBinding.getRelation("ClonePair").getAttribute("type");
		stringToInt(clonePairType);
		
		final AttributeBinding cloneClassType = (AttributeBinding) rcfBinding.getRelation("CloneClass").getAttribute("type");
		stringToInt(cloneClassType);
	}
	
	/**
	 * Switches the attribute to INTEGER and parses each stored string with Integer.valueOf,
	 * keeping row order, so "2" becomes 2; a non-numeric string throws NumberFormatException.
	 * stringData is cleared afterwards so only intData holds the values.
	 */
	private void stringToInt(AttributeBinding ab){
		ab.setType(AttributeType.INTEGER);
		for(String s: ab.stringData){
			ab.intData.add(Integer.valueOf(s));
		}
		ab.stringData.clear();
	}
}
