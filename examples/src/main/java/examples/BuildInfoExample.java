package examples;

/**
 * Prints what the build information objects of 003_isabelle and 004_api report.
 */
public class BuildInfoExample {

	public static void main(String[] args) {
		System.out.println(edu.evralin.cs.isabelle.BuildInfo.toString());
		System.out.println(edu.evralin.cs.isabelle.api.BuildInfo.toString());
	}
}
