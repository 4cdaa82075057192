/*
 * Builds lists of class and jar names by walking folders, jar files and the JVM class path.
 * listAllClasses gathers names in a fixed order: system jars under java.home (listSystemClasses,
 * which uses listFiles and listjar), then the web-service and axis folders (listWebServiceClasses,
 * which uses listFolders), then class path entries outside those two folders
 * (listClassPathClasses). The Vector passed into each call is appended to and returned, so one
 * list threads through the whole chain. Class names take the form header\package\path::ClassName
 * with backslashes, or a dotted form when listjar is called with its flag false. findClassPath,
 * checkForRelativeClassPaths and listWSJars read java.class.path or fixed folders on their own.
 */
package JavaCore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class listclass {
	static public boolean debugOn = true;

	/**
	 * Accepts file names that contain the pattern without its first character at an index above 0;
	 * for "*.jar" the test string is ".jar", so "axis.jar" passes (index 4), but a name that is
	 * just ".jar" does not. The match can fall anywhere in the name, not only at its end.
	 */
	static class listfilter implements FilenameFilter {
		String mFilter;

		listfilter(String pString) {
			// Drops the leading wildcard character; an empty pattern makes substring throw.
			mFilter = pString.substring(1, pString.length());
		}

		public boolean accept(File dir, String name) {
			int idx = 0;
			boolean allowfile = false;

			idx = name.indexOf(mFilter);
			if (idx > 0)
				allowfile = true;

			return allowfile;
		}
	}

	/**
	 * Like listfilter, but "*.*" is kept whole and accepts every name, and otherwise any name with
	 * a '$' after its first character is refused before the extension test, which leaves nested
	 * classes out.
	 */
	static class classfilter implements FilenameFilter {
		String mFilter;

		classfilter(String pString) {
			String all = "*.*";
			if (all.compareTo(pString) == 0)
				mFilter = pString;
			else
				mFilter = pString.substring(1, pString.length());
		}

		public boolean accept(File dir, String name) {
			String all = "*.*";
			int idx = 0;
			boolean allowfile = false;

			// The match-all pattern is tested first, so with "*.*" the '$' rule does not apply and
			// folders are accepted too, which listFolders needs in order to recurse.
			if (all.compareTo(mFilter) == 0) {
				return true;
			}

			idx = name.indexOf("$");
			if (idx > 0)
				return allowfile;

			idx = name.indexOf(mFilter);
			if (idx > 0)
				allowfile = true;

			return allowfile;
		}
	}

	/**
	 * Runs listWSJars on a fixed folder and discards the returned list.
	 */
	public static void main(String[] argv) {
		String omnisdir = "D:\\Develop\\WebServices\\webservices\\410010";
		listWSJars(omnisdir);
	}
	
	/**
	 * Returns false when the lower-cased path contains "javacore" anywhere, which is this
	 * package's own name in lower case; listFolders uses it to drop such jars and classes.
	 */
	public static boolean filterPath( String pString )
	{
		boolean lresult = true;
		String[] reserved = new String[1];
		reserved[0] = "javacore";
		
		int i=0;
		
		pString = pString.toLowerCase();
		for( i=0; i<reserved.length; i++ )
			if( pString.indexOf(reserved[i]) >= 0 )
			{
				lresult = false;
				break;
			}
		
		return lresult;
		
	}

	/**
	 * Walks pStartFolder recursively, or handles it as a single file if it is not a folder. Jars
	 * found are expanded by listjar under pHeader\jarname, and .class files become
	 * pHeader\relative\folder::ClassName, where the relative folder is the part of the path after
	 * pClassPath. New names are appended to pFileList, which is returned.
	 */
	public static Vector listFolders(String pStartFolder, String pHeader, Vector pFileList, String pClassPath) {
		int i = 0;
		boolean iswin = false;
		int idx = 0;

		Properties sysprops = System.getProperties();
		String filesep = sysprops.getProperty("file.separator");
		String osname = sysprops.getProperty("os.name");
		String lpath = null;
		String lname = null;
		Vector lfilelist = pFileList;
		Vector lsysfilter = null;
		classfilter myfilter = new classfilter("*.*");
		File[] filelist = null;
		File f = new File(pStartFolder);
		try {
			if (f.isDirectory())
				filelist = f.listFiles(myfilter);
			else {
				filelist = new File[1];
				filelist[0] = f;
			}
		} catch (Exception e) {
		}

		idx = osname.indexOf("dows");
		if (idx > 0)
			iswin = true;

		char[] lsepchrarr = filesep.toCharArray();
		char lsepchr = lsepchrarr[0];

		try {
			// If listFiles returned null, this index throws NullPointerException; an empty folder
			// throws ArrayIndexOutOfBoundsException. Both are caught below, so the list comes back
			// with nothing added for that folder.
			if (filelist[i] != null) {
				while (i < filelist.length) {
					if (filelist[i].isDirectory())
						lfilelist = listFolders(filelist[i].getAbsolutePath(), pHeader, lfilelist, pClassPath);
					else {
						String fname = filelist[i].getAbsolutePath();
						if (fname.indexOf(".jar") > 0) {
							Vector jlist = new Vector();
							if( filterPath(fname) )
							{
								jlist.addElement(fname);
								lpath = fname.substring(0, fname.lastIndexOf(filesep));
								lname = fname.substring(fname.lastIndexOf(filesep) + 1, fname.length());
								lpath = lpath.replace(lsepchr, '\\');
								// This line rebuilds the header from pHeader and the jar's file
								// name alone. An entry com/y/Z.class in x.jar under header H is
								// therefore listed as H\x.jar\com\y::Z.
								lpath = new StringBuffer().append(pHeader).append("\\").append(lname).toString();
								// lsysfilter is still null here, so listjar adds every class in
								// the jar.
								lfilelist = listjar(jlist, lpath, lfilelist, true, lsysfilter);
							}
						} else {
							// The '$' test runs on the whole absolute path, so a '$' in any folder
							// name also excludes the file.
							idx = fname.indexOf("$");
							if (idx <= 0) {
								idx = fname.indexOf(".class");
								if (idx > 0) {
									int lpathidx = pClassPath.length() + 1;
									int lfnameidx = fname.lastIndexOf(filesep);

									// A class sitting directly in pClassPath has its last
									// separator before lpathidx (5 versus 6 in the example), so it
									// is skipped; the index must still advance before continue.
									if (lpathidx >= lfnameidx) {
										i++;
										continue;
									}
									lpath = fname.substring(lpathidx, lfnameidx);
									lname = fname.substring(fname.lastIndexOf(filesep) + 1, fname.length());
									lpath = new StringBuffer().append("\\").append(lpath).append("::").append(lname)
											.toString();
									lpath = lpath.replace(lsepchr, '\\');
									lpath = new StringBuffer().append(pHeader).append(lpath).toString();
									lpath = lpath.replace(lsepchr, '\\');
									fname = lpath.substring(0, lpath.lastIndexOf("."));
									if( filterPath(fname) ) 
										lfilelist.addElement(fname);
								}
							}
						}
					}
					i++;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		} catch (NullPointerException e) {
		}

		return lfilelist;
	}

	/**
	 * Lists the names in pLibpath that pFilter accepts, appending them to pList or to a new Vector
	 * when pList is null. With plistclass false each entry is the full path. With it true the
	 * entry is "JavaObjs\pType::name", and a non-null pSysFilter keeps only names that contain one
	 * of its strings at an index above 0.
	 */
	public static Vector listFiles(String pLibpath, Vector pList, FilenameFilter pFilter, String pType,
			boolean plistclass, Vector pSysFilter) {
		Properties sysprops = System.getProperties();
		Vector retlist = null;
		String fname = null;
		String[] filelist = null;
		int listlen = 0;
		String filesep = sysprops.getProperty("file.separator");

		if (pList == null)
			retlist = new Vector();
		else
			retlist = pList;

		File f = new File(pLibpath);
		// File.list returns null for a missing folder; indexing it below throws
		// NullPointerException, which is caught, so the result is an empty or unchanged list.
		filelist = f.list(pFilter);

		try {
			if (filelist[0] != null) {
				// the loop ends when the index runs past the end of the array
				while (filelist[listlen] != null) {
					if (plistclass)
						fname = new StringBuffer().append("JavaObjs\\").append(pType).append("::").append(filelist[listlen])
								.toString();
					else
						fname = new StringBuffer().append(pLibpath).append(filesep).append(filelist[listlen]).toString();

					if (plistclass) {
						if (pSysFilter != null) {
							int i = 0;
							int lflen = pSysFilter.size();
							String lsstr = null;

							for (i = 0; i < lflen; i++) {
								lsstr = (String) pSysFilter.get(i);
								if (fname.indexOf(lsstr) > 0) {
									retlist.addElement(fname);
									break;
								}
							}
							// The index advances whether or not the name passed the filter, so a
							// rejected name does not stall the loop.
							listlen++;
						} else {
							retlist.addElement(fname);
							listlen++;
						}
					} else {
						retlist.addElement(fname);
						listlen++;
					}
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		} catch (NullPointerException e) {
		}

		return retlist;
	}

	/**
	 * Looks for a class file or jar in each java.class.path entry and returns the entry where it
	 * exists; for a jar it returns the jar's full path. If nothing matches, or the class path is
	 * empty, it returns null. Example on Windows: "com.x.A" becomes "com\x\A", and each entry is
	 * tested as entry\com\x\A.class.
	 */
	public static String findClassPath(String pClassName) {
		boolean jarflag = false;
		String lresult = null;
		String clspath = null;
		String pathsep = null;
		String filesep = null;
		String curpath = null;
		String curclspath = null;
		String searchname = null;
		String lclassname = null;

		String ljar = ".jar";
		String lext = ".class";

		Properties sysprops = System.getProperties();

		clspath = sysprops.getProperty("java.class.path");
		filesep = sysprops.getProperty("file.separator");
		pathsep = sysprops.getProperty("path.separator");
		lclassname = pClassName.toLowerCase();

		System.out.println("lclassname = " + lclassname);
		System.out.println("pClassName = " + pClassName);

		// Is jar? Get the jar name and leave it alone -- don't replace '.' with
		// '\' or vice versa
		if (lclassname.indexOf(ljar) > 0) {
			int idx;

			// We'll just leave the last path and/or jarname
			int jaridx = lclassname.indexOf(ljar);
			System.out.println("jaridx = " + jaridx);
			// -0-\\-1-\\[-2-\\-3-\\-4-\\]-5-\\-6-\\-7-\\[-8-\\]jarname.jar or
			// aaa.bbb.ccc.rrr.jar
			idx = lclassname.lastIndexOf("\\", jaridx);
			System.out.println("idx = " + idx);

			if (idx > 0)
				pClassName = pClassName.substring(idx + 1, pClassName.length());
			System.out.println("pClassName = " + pClassName);

			idx = pClassName.indexOf(ljar);
			System.out.println("idx = " + idx);
			// < aaa.bbb.ccc.rrr || jarname >
			lclassname = pClassName.substring(0, idx);
			lext = ".jar";

			System.out.println("lclassname = " + lclassname);
			jarflag = true;
		} else {
			// construct a fully qualified class name (jdk speak)
			lclassname = pClassName.replace('.', filesep.charAt(0));
			// lext also == .class and
			// we have constructed the fully qualified name to look for
		}

		if (clspath.length() == 0)
			return null;

		int pos = clspath.indexOf(pathsep);

		System.out.println("Classpath = " + clspath);
		System.out.println("Start of function.., pos = " + pos + " pathsep = " + pathsep);

		if (pos > 0) {

			// Each pass tests the text before the next separator and then cuts that entry off
			// clspath. After the loop, clspath holds only the last entry, which the block below
			// tests.
			while (pos > 0) {
				curpath = clspath.substring(0, pos);
				System.out.println("Current path = " + curpath);
				searchname = new StringBuffer().append(curpath).append(filesep).append(lclassname).append(lext)
						.toString();
				System.out.println("searchname = " + searchname);
				File f = new File(searchname);

				if (f.exists()) {
					if (jarflag)
						curpath = searchname;
					lresult = curpath;
					System.out.println("FILE FOUND!!");
					break;
				}

				if (pos != clspath.length())
					clspath = clspath.substring(pos + 1, clspath.length());
				pos = clspath.indexOf(pathsep);
			}

			if (lresult == null) {
				curpath = clspath;

				searchname = new StringBuffer().append(curpath).append(filesep).append(lclassname).append(lext)
						.toString();
				File f = new File(searchname);

				System.out.println("searchname = " + searchname);
				if (f.exists()) {
					if (jarflag)
						curpath = searchname;
					lresult = curpath;
					System.out.println("FILE FOUND!!");
				}
			}
		} else {
			curpath = clspath;
			System.out.println("Current path = " + curpath);
			searchname = new StringBuffer().append(curpath).append(filesep).append(lclassname).append(lext).toString();
			System.out.println("searchname = " + searchname);
			File f = new File(searchname);

			if (f.exists()) {
				if (jarflag)
					curpath = searchname;
				lresult = curpath;
				System.out.println("FILE FOUND!!");
			}
		}

		return lresult;
	}
	
	/**
	 * Splits on ';'. A leading ';' gives an empty Vector. "java;javax" gives ["java","javax"]. For
	 * "a;;b", the split stops at the empty segment and ";b" is added whole. A trailing ';' adds an
	 * empty string, which is found at index 0 in every name and so never passes the index-above-0
	 * tests in listFiles and listjar.
	 */
	public static Vector getSystemFilter( String pSystemFilter )
	{
		Vector lresult = new Vector();
		String lfilter = pSystemFilter;
		String lsub = null;
		int idx = 0;
		
		idx = lfilter.indexOf(';');
		if( idx == 0 )
			return lresult;
		
		while( idx > 0 )
		{
			lsub = lfilter.substring(0, idx);
			lresult.addElement(lsub);
			lfilter = lfilter.substring(idx+1, lfilter.length() );
			idx = lfilter.indexOf(';');
		}
		
		lresult.addElement(lfilter);
		
		return lresult;
	}

	/**
	 * Returns the jar names in pOmnisDir/java/axis, each prefixed with "Axis" and the separator,
	 * followed by the bare jar names in pOmnisDir/java/webservices. classlist stays null, so each
	 * listFiles call starts a fresh Vector. A missing folder adds nothing.
	 */
	public static Vector listWSJars( String pOmnisDir ) {
			
		Vector jarList = new Vector();
		Vector flist = null;
		Vector classlist = null;

		Properties sysprops = System.getProperties();
		String filesep = sysprops.getProperty("file.separator");
		listfilter myfilter = new listfilter("*.jar");
		String llibpath = new StringBuffer().append(pOmnisDir).append(filesep).append("java").append(filesep).append("axis").toString();
		flist		= listFiles(llibpath, classlist, myfilter, "", false, null);

		for( int i = 0; i < flist.size(); i++)
		{
			File f = new File( (String)flist.elementAt(i) );
			String name = new StringBuffer().append("Axis").append(filesep).append(f.getName()).toString();
			jarList.add( name );
		}

		llibpath = new StringBuffer().append(pOmnisDir).append(filesep).append("java").append(filesep).append("webservices").toString();
		flist		= listFiles(llibpath, classlist, myfilter, "", false, null);
		
		for( int i = 0; i < flist.size(); i++)
		{
			File f = new File( (String)flist.elementAt(i) );
			String name = f.getName();
			jarList.add( name );
		}

		return jarList;
	}

	/**
	 * Returns 1 when the class path contains "." followed by the path separator, or the separator
	 * followed by ".", or starts with "."; otherwise it returns 0. The second test also matches
	 * entries such as "..\lib". An empty class path makes the substring call throw.
	 */
	public static int checkForRelativeClassPaths() {
		String clspath = null;
		String pathsep = null;
		String filesep = null;
		String rel1 = null;
		String rel2 = null;
		String rel3 = null;
		String clssub = null;

		Properties sysprops = System.getProperties();

		clspath = sysprops.getProperty("java.class.path");
		filesep = sysprops.getProperty("file.separator");
		pathsep = sysprops.getProperty("path.separator");
		clssub = clspath.substring(0, 1);

		rel1 = new StringBuffer().append(".").append(pathsep).toString();
		rel2 = new StringBuffer().append(pathsep).append(".").toString();
		rel3 = ".";

		if (clspath.indexOf(rel1) != -1)
			return 1;
		else if (clspath.indexOf(rel2) != -1)
			return 1;
		else if (clssub.equals(rel3))
			return 1;
		else
			return 0;
	}

	/**
	 * pJavaDir is joined directly to pWebDirName and "axis", so it must end with a separator.
	 * Exceptions from the two folder scans are swallowed, and the class path pass runs either way.
	 * The returned array holds the names in the order they were gathered.
	 */
	public static Object[] listAllClasses(String pJavaDir, String pWebDirName, String pSystemFilter) {
		String filesep = System.getProperty("file.separator");
		Vector lsysfilter = null;
		
		if(( pSystemFilter != null) && (pSystemFilter.length() > 0) ) 
			lsysfilter = getSystemFilter(pSystemFilter);
		
		Vector lclist = listSystemClasses(lsysfilter);
		File lfile = null;
		
		//First do the web service jars
		if (pWebDirName != null) {
			String lwebdir = new StringBuffer().append(pJavaDir).append(pWebDirName).toString();
			System.out.println("listallclasses: lwebdir = " + lwebdir);
			try {
				lfile = new File(lwebdir);
				if (lfile.exists())
					lclist = listWebServiceClasses(lwebdir, lclist, false);
			} catch (Exception e) {
			}
		}

		//Second do the web service axis jars
		try {
			String lfolder = new StringBuffer().append(pJavaDir).append("axis").toString();
			System.out.println("listallclasses: lfolder = " + lfolder);
			lfile = new File(lfolder);
			if (lfile.exists())
				lclist = listWebServiceClasses(lfolder, lclist, true);
		} catch (Exception e) {}

		//Third get the classpath classes ( where we filter our web service jar base )
		Vector lpathfilter = new Vector();
		String ldir = new StringBuffer().append(pJavaDir).append(pWebDirName).toString();
		lpathfilter.add(ldir);
		ldir = new StringBuffer().append(pJavaDir).append("axis").toString();
		lpathfilter.add(ldir);
		
		lclist = listClassPathClasses(lclist, lpathfilter);
		
		return lclist.toArray();
	}

	/**
	 * Returns null when pUserDir does not exist. Otherwise it lists the jars and classes beneath
	 * it under the header pGroup, with class folders taken relative to pClassPath.
	 */
	public static Object[] listUserClasses(String pUserDir, String pGroup, String pClassPath) {
		String clspath = pClassPath;
		String filesep = System.getProperty("file.separator");
		Vector lclasslist = new Vector();
		
		try
		{
			File f = new File(pUserDir);
			if (!f.exists()) 
				return null;
		} catch ( Exception e ) {
			return null;
		}

		lclasslist = listFolders(pUserDir, pGroup, lclasslist, clspath);

		return lclasslist.toArray();
	}

	/**
	 * The folder itself is the base for relative class folders. Only the header differs between
	 * the axis folder and the web-service folder.
	 */
	public static Vector listWebServiceClasses(String pWebDir, Vector pClassList, boolean pIsAxisDir) {
		String clspath = pWebDir;

		Vector lclasslist = pClassList;

		if (pIsAxisDir)
			lclasslist = listFolders(pWebDir, "JavaObjs\\WebServices\\Axis", lclasslist, clspath);
		else
			lclasslist = listFolders(pWebDir, "JavaObjs\\WebServices", lclasslist, clspath);

		return lclasslist;
	}

	/**
	 * Scans each class path entry that contains none of the pFilter strings and does not start
	 * with '.'. Each such entry goes through listFolders under "JavaObjs\ClassPath", with the
	 * entry itself as the base path. An empty class path returns pClassList unchanged.
	 */
	public static Vector listClassPathClasses(Vector pClassList, Vector pFilter) {
		String ext = "*.class";
		classfilter myfilter = new classfilter(ext);
		Vector lclasslist = pClassList;

		String clspath = null;
		String pathsep = null;
		String filesep = null;
		String curpath = null;
		String curclspath = null;
		String lrelative = null;

		Properties sysprops = System.getProperties();

		clspath = sysprops.getProperty("java.class.path");
		filesep = sysprops.getProperty("file.separator");
		pathsep = sysprops.getProperty("path.separator");

		if (clspath.length() == 0)
			return pClassList;

		int pos = clspath.indexOf(pathsep);

		int i = 0;

		// pos is -1 for a single entry and 0 when the path starts with a separator; both cases
		// treat the whole string as one entry.
		if (pos <= 0) {
			curpath = clspath;

			// skip the class path if it matches one of the filtered folders
			for (i = 0; i < pFilter.size(); i++) {
				String lstr = (String) pFilter.get(i);
				if (clspath.indexOf(lstr) != -1){
					return lclasslist;
				}
			}

			lrelative = curpath.substring(0, 1);

			// Entries starting with '.' are relative and are not scanned.
			if (lrelative.indexOf(".") == -1)
				lclasslist = listFolders(curpath, "JavaObjs\\ClassPath", lclasslist, clspath);

		} else {
			boolean lfound = false;

			while (pos > 0) {
				curpath = clspath.substring(0, pos);

				curclspath = curpath;
				lfound = false;
				// skip entries that match one of the filtered folders
				for (i = 0; i < pFilter.size(); i++) {
					String lstr = (String) pFilter.get(i);
					if (curclspath.indexOf(lstr) != -1) {
						lfound = true;
					}
				}

				if (!lfound) {
					lrelative = curpath.substring(0, 1);

					if (lrelative.indexOf(".") == -1)
						lclasslist = listFolders(curpath, "JavaObjs\\ClassPath", lclasslist, curclspath);
					lfound = false;
				}
				if (pos != clspath.length()) {
					clspath = clspath.substring(pos + 1, clspath.length());
				}
				pos = clspath.indexOf(pathsep);

			}

			// The loop leaves the last entry in clspath, so it gets the same filter and
			// relative-path tests here.
			curpath = clspath;
			curclspath = curpath;
			lfound = false;

			for (i = 0; i < pFilter.size(); i++) {
				String lstr = (String) pFilter.get(i);
				if (curclspath.indexOf(lstr) != -1) {
					lfound = true;
				}
			}
			// A trailing separator leaves an empty last entry: the current folder, so relative.
			lrelative = (curpath.length() > 0) ? curpath.substring(0, 1) : ".";

			if ((lrelative.indexOf(".") == -1) && !lfound)
				lclasslist = listFolders(curpath, "JavaObjs\\ClassPath", lclasslist, curclspath);
		}

		return lclasslist;
	}

	/**
	 * Collects the accepted jars in java.home/lib, not its subfolders. On "Mac OS X" it also
	 * collects jars in the "classes" folder beside java.home. These are then expanded by listjar
	 * under "JavaObjs\System". pSysFilter has no effect in listFiles here because plistclass is
	 * false; listjar applies it to each class name.
	 */
	public static Vector listSystemClasses(Vector pSysFilter) {
		Vector flist = null;
		String OSX = "Mac OS X";
		String[] filelist = null;
		Vector classlist = null;
		int listlen = 0;
		Properties sysprops = System.getProperties();
		String platform = sysprops.getProperty("os.name");
		String filesep = sysprops.getProperty("file.separator");
		listfilter myfilter = new listfilter("*.jar");

		String llibpath = new StringBuffer().append(sysprops.getProperty("java.home")).append(filesep).append("lib")
				.toString();
		flist = listFiles(llibpath, classlist, myfilter, "System", false, pSysFilter);
		if (platform.compareTo(OSX) == 0) {
			filelist = null;

			llibpath = sysprops.getProperty("java.home");
			llibpath = new StringBuffer().append(llibpath.substring(0, llibpath.lastIndexOf(filesep) + 1))
					.append("classes").toString();
			flist = listFiles(llibpath, flist, myfilter, "System", false, pSysFilter);
		}

		classlist = listjar(flist, "JavaObjs\\System", classlist, true, pSysFilter);

		return classlist;
	}

	/**
	 * Opens each jar as a zip file and turns every non-directory .class entry without '$' into a
	 * name. With pSysFlag true, "java/lang/String.class" under "JavaObjs\System" becomes
	 * "JavaObjs\System\java\lang::String". With it false the path is dotted and added after
	 * pHeader with no separator. Names go into pClassList, or into a new Vector when it is null.
	 */
	public static Vector listjar(Vector jarFileNames, String pHeader, Vector pClassList, boolean pSysFlag,
			Vector pSysFilter) {
		int i = 0;
		int n = 0;
		Vector entries = null;
		String jarname = null;
		int inctotal = 0;
		int extotal = 0;
		int dirtotal = 0;
		if (pClassList == null)
			entries = new Vector();
		else
			entries = pClassList;

		for (i = 0; i < jarFileNames.size(); i++) {
			ZipFile zf = null;
			try {
				jarname = (String) jarFileNames.get(i);
				zf = new ZipFile(jarname);
				for (Enumeration e = zf.entries(); e.hasMoreElements();) {
					ZipEntry ze = (ZipEntry) e.nextElement();
					String finalname = null;
					String grpname = null;
					String lgname = null;
					String lname = null;
					String zipname = null;
					String lpath = null;
					int idx = 0;

					zipname = ze.getName();

					if (ze.isDirectory())
						continue;

					zipname = ze.getName();
					idx = zipname.indexOf("/");

					// split path and filename
					if (idx > 0) {
						lpath = zipname.substring(0, zipname.lastIndexOf("/")); // < path >
						lname = zipname.substring(zipname.lastIndexOf("/") + 1, zipname.length()); // < filename >
						if (pSysFlag) // replace '/' with '\'
						{
							lpath = lpath.replace('/', '\\');
							lpath = new StringBuffer().append(pHeader).append("\\").append(lpath).toString();
						} else // replace '/' with '.'
						{
							lpath = lpath.replace('/', '.');
							lpath = new StringBuffer().append(pHeader).append(lpath).toString();
						}
					} else // if no path
					{
						lpath = null;
						lname = zipname;
					}

					// Skip inner classes
					idx = lname.indexOf("$");
					if (idx > 0)
						continue;

					idx = lname.indexOf(".class");

					// is class? build the full class-name(jdk speak) and add it
					// to class vector
					if (idx > 0) {
						// build the complete substring name /lpath.lname
						if (pSysFlag) {
							if (lpath != null)
								finalname = new StringBuffer().append(lpath).append("::").append(lname).toString();
							else
								finalname = lname;
						} else {
							if (lpath != null)
								finalname = new StringBuffer().append(lpath).append(".").append(lname).toString();
							else
								finalname = lname;
						}

						// Cutting at the last '.' removes the ".class" extension, and only that.
						finalname = finalname.substring(0, finalname.lastIndexOf("."));

						if (pSysFilter != null) {
							int li = 0;
							int lflen = pSysFilter.size();
							String lsstr = null;

							for (li = 0; li < lflen; li++) {
								lsstr = (String) pSysFilter.get(li);

								// Requiring an index above 0 means a filter string matching only
								// at the very start of the name is not counted. Example: "java"
								// appears at index 16 in "JavaObjs\System\java\lang::String", so
								// that name is kept.
								if (finalname.indexOf(lsstr) > 0) {
									entries.addElement(finalname);
									break;
								}
							}
						} else {
							entries.addElement(finalname);
						}

						n++;
					}
				}
			} catch (NullPointerException e) {
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closes the jar, also when an exception leaves the loop early.
				try {
					if (zf != null)
						zf.close();
				} catch (IOException e) {
				}
			}
		}

		return entries;
	}

}
