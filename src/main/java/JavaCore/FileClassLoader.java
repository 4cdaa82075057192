package JavaCore;

/**
 * Loads classes from a folder, or from the class path alone when the path is null.
 */
class FileClassLoader extends MultiClassLoader {

	public FileClassLoader(String pPath){

		super(pPath);
	}
}
