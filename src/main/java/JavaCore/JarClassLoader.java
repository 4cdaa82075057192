package JavaCore;

/**
 * Loads classes from a jar file.
 */
class JarClassLoader extends MultiClassLoader {

	public JarClassLoader(String pPath){

		super(pPath);
	}
}
