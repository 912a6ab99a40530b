/*
 * Loads an RCF file in the newer Bauhaus layout into an RCFBinding. read() skips a version string,
 * hands the schema text to Parser, and builds all relations and their attributes from the result.
 * It then reads data blocks named Relation.attribute until end of file and finally recomputes each
 * relation's next id. Unlike the older reader, it performs no model transforms, and getRCFBinding
 * has no loaded check.
 */
package de.sollenix.st.rcf.persistence.bauhaus;

import de.sollenix.st.rcf.exceptions.ParseException;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;
import de.sollenix.st.rcf.persistence.FormatInfo;
import de.sollenix.st.rcf.schema.AttributePOJO;
import de.sollenix.st.rcf.schema.Parser;
import de.sollenix.st.rcf.schema.RelationPOJO;
import de.sollenix.st.reuse.BauhausStreamReader;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

public class Reader21 implements IReader {

	private final BauhausStreamReader in = new BauhausStreamReader();
	private final File file;
	private final RCFBinding rcf;
	
	Reader21(final File f){
		this.file = f;
		this.rcf = new RCFBinding(f);
	}
	
	/* (non-Javadoc)
	 * @see de.sollenix.st.rcf.persistence.bauhaus.IReader#read()
	 */
	@Override
	public void read(){
		// Checked parse and I/O errors are rethrown as RuntimeException wrapping the cause.
		try{
			in.open(file.getAbsolutePath());
			readVersionInfo();
			readSchema();
			while(!in.isEOF())
				readAttributeData();
		}catch(ParseException e){
			throw new RuntimeException(e);
		}catch(IOException e){
			throw new RuntimeException(e);
		}
		
		// Runs after all blocks are read so each relation's next id follows its last loaded row.
		refreshRelations();
	}

	private void readVersionInfo() throws IOException {
		in.readString();
	}

	private void readSchema() throws IOException, ParseException {
		final String schema = in.readString();
		final Collection<RelationPOJO> relations = Parser.parse(schema);
		
		// Create all relations first, so that the references can be resolved later.
		for(RelationPOJO rp : relations)
			rcf.addRelation(rp.getName());
		
		// Add all attributes of each relation (id is added automatically)
		for(final RelationPOJO rp : relations){
			final RelationBinding rel = (RelationBinding) rcf.getRelation(rp.getName());
			for(final AttributePOJO ap : rp.getAttributes()){
				// id is skipped because RelationBinding's constructor already adds it, and adding
				// it again would throw AttributeExistsException.
				if(ap.getName().equals("id")){
					continue;
				}
				RelationPOJO refRelP = ap.getReferencedRelation();
				String refRelName = refRelP == null ? null : refRelP.getName();
				RelationBinding refRel = refRelName == null ? null : (RelationBinding) rcf.getRelation(refRelName);
				// A missing enum value list becomes an empty array.
				String[] enumValues = ap.getEnumValues() == null ? new String[0] : ap.getEnumValues().toArray(new String[0]);
				rel.addAttribute(ap.getName(), ap.getType(), ap.isList(), ap.isEnum(), refRel, enumValues);
			}
		}
	}

	private void readAttributeData() throws IOException {
		// A block name of the form Relation.attribute is split at the dot; getAttribute throws
		// NoSuchAttributeException for an attribute the schema did not declare.
		final String canonicalName = in.readString();
		String[] parts = canonicalName.split("\\.");
		assert(parts.length == 2);
		String relName = parts[0];
		String attName = parts[1];
		final RelationBinding rel = (RelationBinding) rcf.getRelation(relName);
		final AttributeBinding att = (AttributeBinding) rel.getAttribute(attName);
		
		// Values come first for every attribute, and booleans are read as raw 8-bit values rather
		// than characters.
		int numValues = in.readInteger();
		switch(att.getType()){
		case INTEGER:
		case REFERENCE:
			att.intData.ensureCapacity(numValues);
			for(int i=0; i<numValues; i++)
				att.intData.add(in.readInteger());
			break;
		case FLOAT:
			att.floatData.ensureCapacity(numValues);
			for(int i=0; i<numValues; i++)
				att.floatData.add(in.readFloat());
			break;
		case STRING:
			att.stringData.ensureCapacity(numValues);
			for(int i=0; i<numValues; i++)
				att.stringData.add(in.readString());
			break;
		case BOOLEAN:
			att.boolData.ensureCapacity(numValues);
			for(int i=0; i<numValues; i++)
				att.boolData.add(in.readInteger8());
			break;
		default:
			throw new RuntimeException("Unknown attribute type");
		}
		// A list attribute then carries three more counted integer arrays: the entry starts, the
		// entry ends and the next indices.
		if(att.isList()){
			numValues = in.readInteger(); //num_starts
			att.listStarts.ensureCapacity(numValues);
			for(int i=0; i<numValues; i++)
				att.listStarts.add(in.readInteger());
			
			numValues = in.readInteger(); //num_ends
			att.listEnds.ensureCapacity(numValues);
			for(int i=0; i<numValues; i++)
				att.listEnds.add(in.readInteger());
			
			numValues = in.readInteger(); //num_indices
			att.nextIndex.ensureCapacity(numValues);
			for(int i=0; i<numValues; i++)
				att.nextIndex.add(in.readInteger());
		}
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
		return rcf;
	}
	
	private void refreshRelations() {
		for(AbstractRelationBinding arb : rcf.getRelations()){
			RelationBinding rb = (RelationBinding) arb;
			rb.refresh();
		}
	}
}
