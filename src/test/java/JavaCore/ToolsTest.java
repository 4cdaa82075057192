/*
 * Exercises the listing and lookup tools and the small trial programs through their static entry
 * points and printed output. One group describes methods, overloads and Java types in the host's
 * own notation. Another picks an overload key from mangled parameter lists, and the rest list
 * classes from folders, the class path and jars. Files are built in a temporary folder, and
 * java.class.path is changed only inside a try whose finally puts the old value back.
 */
package JavaCore;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolsTest {

  /**
   * A fresh folder per test holds the fake class trees and jars the listers scan.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * A member-less nested class, used to show the type info given for an ordinary user class.
   */
  static class Printer {
  }

  @Test public void listAllMethods1DescribesConstructorsAndOverloads() {
    List<String> names = new ArrayList<>();
    for (Object entry : new listmethods().listAllMethods1(testmethods.class)) {
      Object[] info = (Object[]) entry;
      // Slot 0 of each entry is the listed name, slot 3 the duplicate flag and slot 5 the hidden
      // flag.
      names.add(info[0] + " dup=" + info[3] + " hidden=" + info[5]);
    }
    // Constructors are listed as $createobject; an overloaded name appears once bare and once per
    // overload with a braced suffix, the suffixed ones visible and all marked duplicate.
    for (String name : new String[] { "$createobject dup=0 hidden=1",
        "$createobject{1239789675} dup=1 hidden=0", "$createobject{40178242} dup=1 hidden=0",
        "$testmeth dup=1 hidden=1", "$testmeth{1239789675} dup=1 hidden=0",
        "$testmeth{40178242} dup=1 hidden=0", "$testfunc dup=0 hidden=0" }) {
      assertTrue(name, names.contains(name));
    }
    // A method with a single signature is listed exactly once, with no suffixed copy.
    assertEquals(1, names.stream().filter(n -> n.startsWith("$testfunc")).count());
  }

  @Test public void typeInfoAndReservedWords() throws Exception {
    // The same int type gives different info as a scalar and as an array, and the wrapper Integer
    // is reported as "Object" like any class.
    assertArrayEquals(new Object[] { 3, 26, "Integer", 1, 0 },
        listmethods.getClassInfoForOmnis(int.class));
    assertArrayEquals(new Object[] { 3, 29, "[Integer", 1, 1 },
        listmethods.getClassInfoForOmnis(int[].class));
    assertArrayEquals(new Object[] { 9, 28, "[Byte", 1, 1 },
        listmethods.getClassInfoForOmnis(byte[].class));
    assertArrayEquals(new Object[] { 3, 37, "Object", 0, 0 },
        listmethods.getClassInfoForOmnis(Integer.class));
    assertArrayEquals(new Object[] { 7, 37, "Object", 0, 0 },
        listmethods.getClassInfoForOmnis(Printer.class));

    String text = TestOutput.capture(() -> listmethods.displaytypeinfo("int",
        listmethods.getClassInfoForOmnis(int.class)));
    assertTrue(text.contains("JavaCore Signature: Integer"));

    // A reserved word comes back with a leading "j", and any other word gives null.
    assertEquals("jcount", listmethods.checkForReservedWords("count"));
    assertNull(listmethods.checkForReservedWords("counter"));
  }

  @Test public void resolveFindsOverloadKeys() throws Exception {
    resolvemethods r = new resolvemethods();
    // Keys are the method name plus the mangled form of a parenthesized parameter list, the same
    // form resolve matches against.
    String exact = "$m" + r.mangleParms("(int,char)");
    String longKey = "$m" + r.mangleParms("(long)");
    String doubleKey = "$m" + r.mangleParms("(double)");
    String[] keys = { "$m", exact, longKey, doubleKey };
    assertEquals(exact, new resolvemethods().resolve(keys, "int,char", "$m"));
    // With no exact key, an int argument resolves to the long overload and a float argument to the
    // double one.
    assertEquals(longKey, new resolvemethods().resolve(keys, "int", "$m"));
    assertEquals(doubleKey, new resolvemethods().resolve(keys, "float", "$m"));
    // An empty argument list matches the bare name, and a boolean, which fits no key, gives null.
    assertEquals("$m", new resolvemethods().resolve(keys, "", "$m"));
    assertNull(new resolvemethods().resolve(keys, "boolean", "$m"));

    String text = TestOutput.capture(() -> resolvemethods.main(new String[0]));
    assertTrue(text.contains("lresult = $valueOf" + r.mangleParms("(char[],int,int)")));
  }

  @Test public void listsUserClassesAndWebServiceJars() throws Exception {
    File user = tmp.newFolder("user");
    new File(user, "pkg").mkdir();
    new File(user, "pkg/A.class").createNewFile();
    new File(user, "Root.class").createNewFile();
    // Only classes inside a package folder are listed, so Root.class at the top is left out, and
    // names use backslashes and "::" on every platform.
    assertEquals(Arrays.asList("User\\pkg::A"),
        Arrays.asList(listclass.listUserClasses(user.getPath(), "User", user.getPath())));

    File java = tmp.newFolder("dir", "java");
    jar(new File(tmp.newFolder("dir", "java", "axis"), "axis.jar"), "ax/Call.class");
    jar(new File(tmp.newFolder("dir", "java", "webservices"), "ws.jar"), "ws/Svc.class");
    String dir = java.getParent();
    // Jars under axis are named with an "Axis" prefix and separator, while those under webservices
    // are named alone.
    assertEquals(Arrays.asList("Axis" + File.separator + "axis.jar", "ws.jar"),
        listclass.listWSJars(dir));
    listclass.main(new String[0]);

    String classPath = System.getProperty("java.class.path");
    // The first class path entry does not exist and must be passed over without failing the
    // listing.
    System.setProperty("java.class.path", tmp.getRoot() + File.separator + "none" + File.pathSeparator + user);
    try {
      List<Object> all = Arrays.asList(listclass.listAllClasses(java + File.separator, "webservices", null));
      assertTrue(all.contains("JavaObjs\\WebServices\\ws.jar\\ws::Svc"));
      assertTrue(all.contains("JavaObjs\\WebServices\\Axis\\axis.jar\\ax::Call"));
      assertTrue(all.contains("JavaObjs\\ClassPath\\pkg::A"));
      assertTrue(all.stream().anyMatch(c -> ((String) c).startsWith("JavaObjs\\System\\")));

      assertEquals(user.getPath(), listclass.findClassPath("pkg.A"));
      // An absolute class path counts 0 relative entries, and adding "." makes it 1.
      assertEquals(0, listclass.checkForRelativeClassPaths());
      System.setProperty("java.class.path", "." + File.pathSeparator + user);
      assertEquals(1, listclass.checkForRelativeClassPaths());
      // The trailing separator leaves an empty entry, and only the user folder's pkg::A is listed.
      System.setProperty("java.class.path", user + File.pathSeparator);
      assertEquals(Arrays.asList("JavaObjs\\ClassPath\\pkg::A"),
          listclass.listClassPathClasses(new Vector(), new Vector()));
    } finally {
      System.setProperty("java.class.path", classPath);
    }
    // The filter text is split on ";".
    assertEquals(Arrays.asList("a", "b", "c"), listclass.getSystemFilter("a;b;c"));
  }

  @Test public void ziptestListsJarEntries() throws Exception {
    File jar = tmp.newFile("t.jar");
    jar(jar, "demo/", "demo/Point.class", "Root.class");
    // A directory entry is reported as a group line and class entries by their base name, in jar
    // order.
    assertArrayEquals(new String[] { "group = demo/", "Point.class", "Root.class" },
        ziptest.unzipit(jar.getPath()));
    String text = TestOutput.capture(() -> ziptest.main(new String[] { jar.getPath() }));
    assertTrue(text.contains("FIRST ENTRY = group = demo/"));
    // The folder part of an entry name is dropped, and a top-level name stays as it is.
    assertEquals("Point.class", ziptest.dumpZipEntry(new ZipEntry("demo/Point.class")));
    assertEquals("Root.class", ziptest.dumpZipEntry(new ZipEntry("Root.class")));
  }

  @Test public void trialPrograms() throws Exception {
    assertTrue(TestOutput.capture(() -> CoreStart.main(new String[0]))
        .contains("value of j[3] = 30"));
    assertTrue(TestOutput.capture(() -> gethash.main(new String[] { "abc" }))
        .contains("HashCode for abc is :" + "abc".hashCode()));
    String text = TestOutput.capture(
        () -> assertEquals("Cal Successful..", jtest.ECOcreateJavaSession("hi")));
    // The session call's return value and its printed trace are checked together.
    assertTrue(text.contains("ECOcreateJavaSession: pString = hi"));
  }

  /**
   * The entries are written with no content, since the listers read only the names.
   */
  private static void jar(File pJar, String... pNames) throws Exception {
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pJar))) {
      for (String name : pNames) {
        out.putNextEntry(new ZipEntry(name));
      }
    }
  }
}
