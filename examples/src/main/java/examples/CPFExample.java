package examples;

import de.sollenix.st.rcf.model.ClonePair;
import de.sollenix.st.rcf.model.Fragment;
import de.sollenix.st.rcf.model.RCF;
import de.sollenix.st.rcf.persistence.PersistenceManagerFactory;
import de.sollenix.st.rcf.util.CPFImport;

import java.io.File;

/**
 * Imports a CPF file into an RCF file, saves it, loads it back and prints each clone pair.
 * Arguments: the CPF file, the base path of its files, the RCF file to write.
 */
public class CPFExample {

	public static void main(String[] args) throws Exception {
		File rcfFile = new File(args[2]);
		CPFImport cpfImport = new CPFImport(rcfFile);
		cpfImport.addVersion(new File(args[0]), args[1]);
		cpfImport.getRCF().save();

		RCF rcf = PersistenceManagerFactory.getPersistenceManager(rcfFile).load(rcfFile);
		for (ClonePair pair : rcf.getClonePairs()) {
			System.out.println("type " + pair.getType() + ": " + describe(pair.getLeft()) + " ~ "
					+ describe(pair.getRight()));
		}
	}

	private static String describe(Fragment fragment) {
		return fragment.getStart().getFile().getRelativePath() + ":" + fragment.getStart().getLine() + "-"
				+ fragment.getEnd().getLine();
	}
}
