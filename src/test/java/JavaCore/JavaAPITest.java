/*
 * Drives JavaAPI as a host would, each test with a fresh session opened before it and disposed
 * after it. The tests cover sessions and their worker threads, and creating objects by class name
 * from the class path, a folder or a jar. They also cover calling instance and static methods with
 * exact or inexact argument types, object and class IDs, error codes and texts, and the helpers
 * for arrays, dates and characters. Results and errors are read back by session ID, so an error
 * code is checked right after the call that set it.
 */
package JavaCore;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.ToolProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaAPITest {

  /**
   * JUnit makes a new temporary folder for each test and deletes it afterwards, so compiled
   * classes and jars never leak between tests.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Set anew by openSession before each test and disposed by disposeSession after it.
   */
  String session;

  @Before public void openSession() {
    session = JavaAPI.ECOcreateJavaSession("");
  }

  @After public void disposeSession() {
    JavaAPI.ECOdisposeJavaSession(session);
  }

  @Test public void sessionAnswersItsOwnIDAndDisposeStopsItsWorker() {
    // Passing an existing session ID returns that same ID rather than opening a second session.
    assertEquals(session, JavaAPI.ECOcreateJavaSession(session));
    ThreadObject worker = JavaAPI.getThreadObject(session);
    assertTrue(worker.isAlive());
    // isAlive is false right after this call, so disposing waits for the worker to stop; the
    // @After dispose then runs on a session already gone, which must be tolerated.
    JavaAPI.ECOdisposeJavaSession(session);
    assertFalse(worker.isAlive());
    assertNull(JavaAPI.getCoreObject(session));
  }

  @Test public void createsObjectsFromClassPathFolderAndJar() throws Exception {
    String id = JavaAPI.ECOcreateJavaObject(session, "test.store.Hello");
    assertEquals("Hello.start", JavaAPI.ECOcallJavaMethod(session, id, "start"));

    File classes = tmp.newFolder("classes");
    File source = new File(tmp.newFolder("dyn"), "Greeter.java");
    Files.writeString(source.toPath(),
        "package dyn; public class Greeter { public String greet() { return \"greeted\"; } }");
    // The system compiler returns 0 on success; dyn.Greeter is built only here, so it is not on
    // the class path and must come from the path given below.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-d", classes.getPath(), source.getPath()));
    id = JavaAPI.ECOcreateJavaObject(session, "dyn.Greeter", classes.getPath());
    assertEquals("greeted", JavaAPI.ECOcallJavaMethod(session, id, "greet"));

    File jar = tmp.newFile("greeter.jar");
    // The jar holds just the one class entry under its package path, which is enough for the jar
    // to be searched by URL.
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new JarEntry("dyn/Greeter.class"));
      out.write(Files.readAllBytes(new File(classes, "dyn/Greeter.class").toPath()));
    }
    id = JavaAPI.ECOcreateJavaObject(session, "dyn.Greeter", jar.getPath());
    assertEquals("greeted", JavaAPI.ECOcallJavaMethod(session, id, "greet"));
  }

  @Test public void callWithInexactTypesFallsBackToReflectiveInvocation() throws Exception {
    String id = JavaAPI.ECOcreateJavaObject(session, "JavaCore.Sample");
    // The declared type Long does not match twice(Integer), so the exact lookup fails; the call
    // still succeeds, because the Integer 21 fits twice(Integer), and 2 * 21 gives "twice 42".
    Object result = JavaAPI.ECOcallJavaMethod(session, id, "twice",
        new Class[] { Long.class }, new Object[] { Integer.valueOf(21) });
    assertEquals("twice 42", result);
    // The fallback leaves no error behind: the last error stays 0.
    assertEquals(0, JavaAPI.ECOgetLastJavaError(session));

    // the closest overload wins; static lookups pass over instance methods
    assertEquals("Integer", ReflectiveInvocation.findStaticMethod(Sample.class, "kind",
        new Object[] { 5 }).invoke(null, 5));
    // For "x" the Integer overload scores -1 because a String is no Integer, so kind(Object) with
    // score 0 is the only fit.
    assertEquals("Object", ReflectiveInvocation.findStaticMethod(Sample.class, "kind",
        new Object[] { "x" }).invoke(null, "x"));
    try {
      // twice is an instance method, so a static-only lookup skips it and finds nothing.
      ReflectiveInvocation.findStaticMethod(Sample.class, "twice", new Object[] { 5 });
      fail();
    } catch (NoSuchMethodException expected) {
    }
  }

  @Test public void constructsFromAClassIDWithParameters() {
    String classID = JavaAPI.ECOcreateJavaClass(session, "JavaCore.Sample");
    Class[] types = { int.class, int.class };
    // The int types pick Sample(int, int), so 4 and 2 give mValue = 4 * 10 + 2 = 42.
    String id = JavaAPI.ECOconstructJavaObject(session, classID, types, new Object[] { 4, 2 });
    assertEquals(42, JavaAPI.ECOcallJavaMethod(session, id, "value"));
    // This overload takes the ID to store the object under, here "chosen", and 7 and 1 give 71.
    JavaAPI.ECOconstructJavaObject(session, classID, "chosen", types, new Object[] { 7, 1 });
    assertEquals(71, JavaAPI.ECOcallJavaMethod(session, "chosen", "value"));
  }

  @Test public void callsMethods() {
    String id = JavaAPI.ECOcreateJavaObject(session, "JavaCore.Sample");
    assertEquals("twice 42", JavaAPI.ECOcallJavaMethod(session, id, "twice",
        new Class[] { Integer.class }, new Object[] { 21 }));

    String classID = JavaAPI.ECOcreateJavaClass(session, "JavaCore.Sample");
    assertEquals("Integer", JavaAPI.ECOcallStaticJavaMethod(session, classID, "kind",
        new Class[] { Integer.class }, new Object[] { 5 }));
    // The double 0.123456789012345678 comes back as 0.12345678901235, rounded to 14 decimal places
    // by the call.
    assertEquals(0.12345678901235, JavaAPI.ECOcallStaticJavaMethod(session, classID, "echo",
        new Class[] { double.class }, new Object[] { 0.123456789012345678 }));

    // After this call the next result comes back as an object ID rather than the value, and the
    // value is fetched by that ID.
    JavaAPI.ECOsetObjectReturn(session, id);
    Object resultID = JavaAPI.ECOcallJavaMethod(session, id, "greet");
    assertEquals("Sample.greet", JavaAPI.ECOgetJavaObject(session, (String) resultID));
    // The following call returns the plain value again, so the setting covers a single call.
    assertEquals("Sample.greet", JavaAPI.ECOcallJavaMethod(session, id, "greet"));
  }

  @Test public void findsAndDisposesObjectsByID() {
    // the session's first command
    Object[] ids = (Object[]) JavaAPI.ECOcreateObjectsFromList(session, new Object[] { "a", 2 });
    assertEquals(2, ids.length);
    assertEquals("a", JavaAPI.ECOgetJavaObject(session, (String) ids[0]));
    assertEquals(2, JavaAPI.ECOgetJavaObject(session, (String) ids[1]));

    String classID = JavaAPI.ECOcreateJavaClass(session, "JavaCore.Sample");
    assertEquals(Sample.class, JavaAPI.ECOgetJavaClass(session, classID));
    JavaAPI.ECOdisposeJavaClass(session, classID);
    // Once a class ID is disposed, looking it up gives null instead of an error.
    assertNull(JavaAPI.ECOgetJavaClass(session, classID));

    // A null path searches the class path alone, and "mine" becomes the object's ID.
    JavaAPI.ECOcreateJavaObject(session, "JavaCore.Sample", null, "mine");
    assertTrue(JavaAPI.ECOgetJavaObject(session, "mine") instanceof Sample);
    JavaAPI.ECOdisposeJavaObject(session, "mine");
    assertNull(JavaAPI.ECOgetJavaObject(session, "mine"));
  }

  @Test public void errorsGiveTheirCodesAndTexts() {
    JavaAPI.ECOcreateJavaObject(session, "no.such.Thing");
    // Codes index StringTable's messages: 8 is "Unable to find class for object.", 13 "Method does
    // not exist." and 12 "Object not found."
    assertEquals(8, JavaAPI.ECOgetLastJavaError(session));
    assertEquals("Unable to find class for object.", JavaAPI.ECOgetLastJavaErrorText(session));
    // The JVM text carries the Java exception behind the error, here ClassNotFoundException.
    assertTrue(JavaAPI.ECOgetLastJVMErrorText(session).contains("ClassNotFoundException"));

    String id = JavaAPI.ECOcreateJavaObject(session, "JavaCore.Sample");
    // A missing method gives null together with code 13.
    assertNull(JavaAPI.ECOcallJavaMethod(session, id, "nosuch"));
    assertEquals(13, JavaAPI.ECOgetLastJavaError(session));
    assertEquals("Method does not exist.", JavaAPI.ECOgetLastJavaErrorText(session));

    // a failed create returns null, not the previous command's result
    assertNull(JavaAPI.ECOcreateJavaObject(session, "no.such.Thing"));
    // This command returns a value, and the failed create after it must still return null.
    JavaAPI.ECOcreateObjectsFromList(session, new Object[] { "a" });
    assertNull(JavaAPI.ECOcreateJavaObject(session, "no.such.Thing"));

    JavaAPI.ECOdisposeJavaObject(session, id);
    // A disposed ID no longer resolves, so the call sets code 12.
    JavaAPI.ECOcallJavaMethod(session, id, "greet");
    assertEquals(12, JavaAPI.ECOgetLastJavaError(session));
    assertEquals("Object not found.", JavaAPI.ECOgetLastJavaErrorText(session));

    // An unknown session ID still answers, with code 1 and its text.
    assertEquals(1, JavaAPI.ECOgetLastJavaError("no session"));
    assertEquals("ThreadID not found.", JavaAPI.ECOgetLastJavaErrorText("no session"));
  }

  @Test public void valueHelpers() {
    String delim = "<%omjdelim%>";
    // The delimiter follows every element, the last included, so two elements give two delimiters.
    assertEquals("1" + delim + "2" + delim, JavaAPI.ECOgetArrayContents(new int[] { 1, 2 }));
    assertEquals("a" + delim + "b" + delim,
        JavaAPI.ECOgetArrayContents(new String[] { "a", "b" }));
    Date[] dates = JavaAPI.ECOcreateDateArray(1);
    dates[0] = new Date(new GregorianCalendar(2024, 0, 5, 7, 8, 9).getTimeInMillis() + 42);
    // Dates are written as year-month-day hours:minutes:seconds.milliseconds, so the 42 extra
    // milliseconds show as ".042".
    assertEquals("2024-01-05 07:08:09.042" + delim, JavaAPI.ECOgetArrayContents(dates));

    assertEquals(3, JavaAPI.ECOgetObjectType(new int[0]));
    assertEquals(3, JavaAPI.ECOgetObjectType(new Integer[0]));
    // Arrays of int and of Integer share type code 3, yet only the int array counts as primitive,
    // while a single Long wrapper does.
    assertEquals(1, JavaAPI.ECOisPrimitive(new int[0]));
    assertEquals(0, JavaAPI.ECOisPrimitive(new Integer[0]));
    assertEquals(1, JavaAPI.ECOisPrimitive(Long.valueOf(5)));
    assertEquals(1, JavaAPI.ECOisArray(new int[0]));
    assertEquals(1, JavaAPI.ECOisArray(new Integer[0]));

    // Both flag values give an object that converts back to "abc"; the second conversion is given
    // the length 3.
    Object chars = JavaAPI.ECOconvertStringToCharacter("abc", 1);
    assertEquals("abc", JavaAPI.ECOconvertCharToString(chars));
    Object characters = JavaAPI.ECOconvertStringToCharacter("abc", 0);
    assertEquals("abc", JavaAPI.ECOconvertCharToString(characters, 3));
  }
}
