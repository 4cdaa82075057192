package JavaCore;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads classes from the folder or jar named by pPath, after the thread's context class loader,
 * so a class on the class path loads too. A null path searches the class path alone, and a path
 * that does not exist adds nothing. URLClassLoader reads a folder or a jar from the URL's form,
 * which File.toURI gives: a trailing "/" for an existing folder.
 */
class MultiClassLoader extends URLClassLoader {

	public MultiClassLoader(String pPath){

		super(toURLs(pPath), Thread.currentThread().getContextClassLoader());
	}

	private static URL[] toURLs(String pPath){

		if(pPath == null){
			return new URL[0];
		}
		try{
			return new URL[]{ new File(pPath).toURI().toURL() };
		}
		catch(MalformedURLException e){
			return new URL[0];
		}
	}
}
