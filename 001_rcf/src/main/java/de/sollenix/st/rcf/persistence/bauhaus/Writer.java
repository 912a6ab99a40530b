/*
 * Serializes an RCFBinding to a file as one untagged sequence: a version string, the schema as an
 * XML string, then for each attribute of each relation its qualified name, value count, values
 * and, for list attributes, the three link tables. Since nothing is tagged, the order of these
 * writes is the file layout.
 */
package de.sollenix.st.rcf.persistence.bauhaus;

import de.sollenix.st.rcf.model.RCF;
import de.sollenix.st.rcf.persistence.AbstractAttributeBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;
import de.sollenix.st.rcf.schema.XMLSchemaWriter;
import de.sollenix.st.reuse.BauhausStreamWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Writer {
	
	/**
	 * Created anew by each write call and closed at its end.
	 */
	BauhausStreamWriter out;
	RCFBinding rcf;
	
	protected Writer(RCFBinding rcf) {
		this.rcf = rcf;
	}

	protected void write(File f) throws FileNotFoundException {
		// A failure to create the file is only printed; opening the stream below then reports
		// FileNotFoundException to the caller if the file cannot be opened.
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		out = new BauhausStreamWriter();
		out.setStream(new FileOutputStream(f));
		try {
			writeVersionInfo();
			String schema = createSchemaString();
			out.writeString(schema);
			for (AbstractRelationBinding rel : rcf.getRelations()) {
				for (AbstractAttributeBinding att : rel.getAttributes()) {
					writeAttributeData((AttributeBinding) att);
				}
			}
		} catch (IOException e) {
			// Write failures surface as AssertionError rather than as a checked exception.
			throw new AssertionError(e);
		} finally {
			// Closed on every path, so a failed write leaves no open file.
			try {
				out.close();
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}
	}
	
	private void writeVersionInfo() throws IOException {
		out.writeString("RCF 2.1");
	}
	
	private String createSchemaString(){
		XMLSchemaWriter w = new XMLSchemaWriter(new RCF(rcf),true);
		return w.getSchemaString();
	}
	
	private void writeAttributeData(AttributeBinding attribute) throws IOException {
		out.writeString(attribute.getRelation().getName()+'.'+attribute.getName());
		// The count is the full size of the data list, so values unlinked by clear or remove are
		// written as well.
		int numValues = 0;
		switch (attribute.getType()) {
		case INTEGER:
		case REFERENCE:
			numValues = attribute.intData.size();
			break;
		case FLOAT:
			numValues = attribute.floatData.size();
			break;
		case STRING:
			numValues = attribute.stringData.size();
			break;
		case BOOLEAN:
			numValues = attribute.boolData.size();
			break;
		default:
			throw new AssertionError();
		}
		out.writeInteger(numValues);
		switch (attribute.getType()) {
		case INTEGER:
		case REFERENCE:
			for (int i = 0; i < attribute.intData.size(); i++) {
				out.writeInteger(attribute.intData.get(i));
			}
			break;
		case FLOAT:
			for (int i = 0; i < attribute.floatData.size(); i++) {
				out.writeFloat(attribute.floatData.get(i));
			}
			break;
		case STRING:
			for(String s : attribute.stringData) {
				out.writeString(s);
			}
			break;
		case BOOLEAN:
			for (int i = 0; i < attribute.boolData.size(); i++) {
				// Booleans go out as their stored int codes through writeInteger8.
				out.writeInteger8(attribute.boolData.get(i));
			}
			break;
		default:
			throw new AssertionError();
		}
		// Each table is preceded by its length: listStarts and listEnds hold one slot per entry,
		// nextIndex one per stored value.
		if(attribute.isList()) {
			out.writeInteger(attribute.listStarts.size());
			for(int i = 0; i < attribute.listStarts.size(); i++) {
				out.writeInteger(attribute.listStarts.get(i));
			}
			out.writeInteger(attribute.listEnds.size());
			for(int i = 0; i < attribute.listEnds.size(); i++) {
				out.writeInteger(attribute.listEnds.get(i));
			}
			out.writeInteger(attribute.nextIndex.size());
			for(int i = 0; i < attribute.nextIndex.size(); i++) {
				out.writeInteger(attribute.nextIndex.get(i));
			}
		}
	}

}
