/*
 * Binds one attribute of a relation to a column in the embedded Derby database and to a row in the
 * shared attribute metadata table. addAttribute inserts the metadata row, adds the relation's
 * "att_"-prefixed column and only then builds the binding, because the constructor reads both. The
 * constructor keeps the fetched metadata row open in resultSet, and every getter reads from that
 * current row. Each SQLException is printed and rethrown as an AssertionError.
 */
package de.sollenix.st.rcf.persistence.derby;

import de.sollenix.st.rcf.model.AttributeType;
import de.sollenix.st.rcf.persistence.AbstractAttributeBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AttributeBinding extends AbstractAttributeBinding{
	/**
	 * The eight placeholders are bound in this order by addToAttributeTable.
	 */
	private static final String addAttributeToAttributeTableSQL = String.format("INSERT INTO %s (name, rel_id, type, descr, is_list, is_enum, enum_values, referenced_relation) VALUES (?,?,?,?,?,?,?,?)", RCFBinding.attributeTable);
	/**
	 * Table and column names cannot be bound as JDBC parameters, so addAttribute formats them into
	 * the text after quoting them.
	 */
	private static final String addAttributeSQL = "ALTER TABLE %s ADD COLUMN %s %s";
	private static final String fetchAttributeSQl = String.format("SELECT * FROM %s WHERE rel_id=? AND name=?", RCFBinding.attributeTable);
	private final PreparedStatement fetchAttributeStatement;
	private final RCFBinding rcf;
	private final Connection conn;
	/**
	 * Holds the single metadata row for this attribute, positioned by the constructor.
	 */
	private ResultSet resultSet;
	/**
	 * One-based ordinal position of the attribute's column in the relation's table, as reported by
	 * JDBC column metadata.
	 */
	private final int columnIndex;
	
	protected AttributeBinding(String name, RelationBinding relation) {
		super(name, relation);
		this.rcf = relation.getRCF();
		this.conn = rcf.getConnection();
		try {
			fetchAttributeStatement = conn.prepareStatement(fetchAttributeSQl);
			fetchAttributeStatement.setInt(1, relation.getId());
			fetchAttributeStatement.setString(2, name);
			resultSet = fetchAttributeStatement.executeQuery();
			// Moves onto the metadata row that the getters below read.
			resultSet.next();
			// Names are upper-cased to match the quoted upper-case identifiers created by
			// addAttribute, e.g. relation "person" and attribute "age" are looked up as PERSON and
			// ATT_AGE.
			ResultSet rs = conn.getMetaData().getColumns(null, null, relation.getName().toUpperCase(), ("att_" + name).toUpperCase());
			rs.next();
			columnIndex = rs.getInt("ORDINAL_POSITION");
			rs.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
			throw new AssertionError(String.format("FATAL ERROR: Could not get attribute %s.%s from Database!", relation.getName(), name));
		}
	}

	/**
	 * Order matters: the metadata row and the column must both exist before the constructor
	 * queries them.
	 */
	protected static AttributeBinding addAttribute(String name, AttributeType type, boolean isList, boolean isEnum, String[] enumValues, RelationBinding relation, RelationBinding referencedRelation) {
		addToAttributeTable(name, type, isList, isEnum, enumValues, relation, referencedRelation);
		Connection conn = relation.getRCF().getConnection();
		String attTypeName;
		// A list attribute gets an INTEGER column whatever its element type.
		if (isList) {
			attTypeName = "INTEGER";
		} else {
			switch (type) {
			case BOOLEAN:
				attTypeName = "SMALLINT";
				break;
			case FLOAT:
				attTypeName = "FLOAT";
				break;
			case INTEGER:
			// References hold the referenced entry's integer id, which EntryBinding.setEntry
			// writes through setInt.
			case REFERENCE:
				attTypeName = "INTEGER";
				break;
			case STRING:
				attTypeName = "LONG VARCHAR";
				break;
			default:
				throw new AssertionError();
			}
		}
		try {
			Statement stmt = conn.createStatement();
			// E.g. relation "person", attribute "age", type INTEGER gives: ALTER TABLE "PERSON"
			// ADD COLUMN "ATT_AGE" INTEGER.
			String query = String.format(addAttributeSQL, quoteIdentifier(relation.getName()), quoteIdentifier("att_" + name), attTypeName);
			stmt.execute(query);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
		return new AttributeBinding(name, relation);
	}

	private static String quoteIdentifier(String identifier) {
		// Embedded quotes are doubled so the name stays one identifier, e.g. a"b becomes "A""B".
		return "\"" + identifier.toUpperCase(Locale.ENGLISH).replace("\"", "\"\"") + "\"";
	}
	
	protected static void addToAttributeTable(String name, AttributeType type, boolean isList, boolean isEnum, String[] enumValues, RelationBinding relation, RelationBinding referencedRelation) {
		String attTypeString = type.toString();
		int isListInt = isList ? 1 : 0;
		int isEnumInt = isEnum ? 1 : 0;
		String enumValueString = "";
		// enumValues must be non-null, so pass an empty array for none; {"red","green"} is joined
		// to "red,green" and an empty array to "".
		for (String s : enumValues) {
			if (enumValueString.length() > 0)
				enumValueString += ",";
			enumValueString += s;
		}
		Connection conn = relation.getRCF().getConnection();
		try {
			PreparedStatement addAttributeToAttributeTableStatement = conn.prepareStatement(addAttributeToAttributeTableSQL);
			addAttributeToAttributeTableStatement.setString(1, name);
			addAttributeToAttributeTableStatement.setInt(2, relation.getId());
			addAttributeToAttributeTableStatement.setString(3, attTypeString);
			// The description column is always written as an empty string.
			addAttributeToAttributeTableStatement.setString(4, "");
			addAttributeToAttributeTableStatement.setInt(5, isListInt);
			addAttributeToAttributeTableStatement.setInt(6, isEnumInt);
			addAttributeToAttributeTableStatement.setString(7, enumValueString);
			// No referenced relation is stored as SQL NULL, which getReferencedRelation turns back
			// into null.
			if (referencedRelation == null) {
				addAttributeToAttributeTableStatement.setNull(8, Types.INTEGER);				
			}
			else {
				addAttributeToAttributeTableStatement.setInt(8, referencedRelation.getId());
			}
			addAttributeToAttributeTableStatement.execute();
			addAttributeToAttributeTableStatement.clearParameters();
			addAttributeToAttributeTableStatement.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
			throw new AssertionError();
		}
	}
	
	@Override
	public List<String> getEnumValues() {
		try {
			String fieldValue = resultSet.getString("enum_values");
			// An empty stored string, written for no values, yields an empty list.
			return fieldValue.length() == 0 ? new ArrayList<String>() : Arrays.asList(fieldValue.split(","));
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public String getName() {
		try {
			return resultSet.getString("name");
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError(e);
		}
	}

	@Override
	public AbstractRelationBinding getReferencedRelation() {
		try {
			int id = resultSet.getInt("referenced_relation");
			// getInt returns 0 for SQL NULL, so wasNull is what tells a missing reference apart
			// from id 0.
			if (resultSet.wasNull()) {
				return null;
			}
			return rcf.getRelationById(id);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public AttributeType getType() {
		try {
			// Parses the text that addToAttributeTable stored from type.toString().
			return AttributeType.valueOf(resultSet.getString("type"));
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public boolean isEnum() {
		try {
			// Stored as 0 or 1 by addToAttributeTable; getBoolean maps 0 to false and 1 to true.
			return resultSet.getBoolean("is_enum");
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public boolean isList() {
		try {
			return resultSet.getBoolean("is_list");
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Closing the statement also closes its open result set, per JDBC.
		fetchAttributeStatement.close();
		super.finalize();
	}

	protected String getQualifiedName() {
		// Produces "relation.attribute", from which hashCode is derived.
		return String.format("%s.%s", relation.getName(), getName());
	}
	
	@Override
	public int hashCode() {
		return getQualifiedName().hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AttributeBinding))
			return false;
		AttributeBinding other = (AttributeBinding) obj;
		return getRelation().equals(other.getRelation()) && getName().equals(other.getName());
	}

	protected int getColumnIndex() {
		return columnIndex;
	}
}
