/*
 * Lists the contents of a zip or jar archive. unzipit walks the entries in stored order and turns
 * each directory into a pending group label, which is printed and stored just before the next file
 * entry. While debugOn is set, it also prints and stores the base names of entries containing
 * .class. dumpZipEntry returns that same base name, or a directory's full name, for a single
 * entry.
 */
package JavaCore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ziptest {
  public static boolean debugOn = true;
  
  public static void main(String[] argv) {
    String[] myent = null;
    myent = ziptest.unzipit((argv != null && argv.length > 0) ? argv[0] : "C:\\jdk1.3.1_02\\jre\\lib\\rt.jar");
    // No entry to show when the jar cannot be opened or is empty.
    if (myent != null && myent.length > 0) {
      System.out.println("FIRST ENTRY = " + myent[0]);
    }
  }
  
  public static String[] unzipit(String jarFileName) {
    String[] entries = null;
    
    try {
      ZipFile zf = new ZipFile(jarFileName);
      Enumeration e = zf.entries();
      int n = 0;
      String lgname = null;
      String lname = null;
      String zipname = null;
      
      // Sized to the total entry count; each group label uses up a directory entry and each class
      // name a file entry, so n never passes the size, and unused trailing slots stay null.
      entries = new String[zf.size()];
      
      while (e.hasMoreElements()) {
        ZipEntry ze = (ZipEntry) e.nextElement();
        zipname = ze.getName();
        if (!ze.isDirectory()) {
          if (lgname != null) {
            StringBuffer lGBuff = new StringBuffer("group = ");
            lGBuff.append(lgname);
            lgname = new String(lGBuff);
            System.out.println(lgname);
            entries[n] = lgname;
            ++n;
            lgname = null;
          }
        }
        
        if (ze.isDirectory()) {
          // A directory followed directly by another directory is replaced here without being
          // printed.
          lgname = zipname;
        } else {
          int idx = 0;
          
          lname = zipname.substring(zipname.lastIndexOf("/") + 1, zipname.length());
          idx = lname.indexOf(".class");
          // Requiring idx > 0 means some text must come before .class.
          if (idx > 0) {
            if (debugOn) {
              System.out.println(lname);
              entries[n] = lname;
              ++n;
            }
          }
        }
      }
      zf.close();
    } catch (NullPointerException e) {
      System.out.println("done.");
    } catch (FileNotFoundException e) {
      // When the archive cannot be opened, entries stays null and the caller receives null.
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return entries;
  }
  
  public static String dumpZipEntry(ZipEntry ze) {
    StringBuffer sb = new StringBuffer();
    String groupname = null;
    String filename = null;
    String zipname = null;
    
    if (ze.isDirectory()) {
      groupname = ze.getName();
      return groupname;
    }
    
    zipname = ze.getName();
    int idx = zipname.lastIndexOf("/");
    // Names without '/' lie at the root of the archive and have no group.
    groupname = (idx > 0) ? zipname.substring(0, idx) : null;
    filename = zipname.substring(idx + 1, zipname.length());
    idx = filename.indexOf(".class");
    // Non-class files produce an empty string.
    if (idx > 0) {
      sb.append(filename);
    }
    return sb.toString();
  }
}
