package JavaCore;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.ToolProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaAPITest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  String session;

  @Before public void openSession() {
    session = JavaAPI.ECOcreateJavaSession("");
  }

  @After public void disposeSession() {
    JavaAPI.ECOdisposeJavaSession(session);
  }

  @Test public void sessionAnswersItsOwnIDAndDisposeStopsItsWorker() {
    assertEquals(session, JavaAPI.ECOcreateJavaSession(session));
    ThreadObject worker = JavaAPI.getThreadObject(session);
    assertTrue(worker.isAlive());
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
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-d", classes.getPath(), source.getPath()));
    id = JavaAPI.ECOcreateJavaObject(session, "dyn.Greeter", classes.getPath());
    assertEquals("greeted", JavaAPI.ECOcallJavaMethod(session, id, "greet"));

    File jar = tmp.newFile("greeter.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new JarEntry("dyn/Greeter.class"));
      out.write(Files.readAllBytes(new File(classes, "dyn/Greeter.class").toPath()));
    }
    id = JavaAPI.ECOcreateJavaObject(session, "dyn.Greeter", jar.getPath());
    assertEquals("greeted", JavaAPI.ECOcallJavaMethod(session, id, "greet"));
  }

  @Test public void callWithInexactTypesFallsBackToReflectiveInvocation() throws Exception {
    String id = JavaAPI.ECOcreateJavaObject(session, "JavaCore.Sample");
    Object result = JavaAPI.ECOcallJavaMethod(session, id, "twice",
        new Class[] { Long.class }, new Object[] { Integer.valueOf(21) });
    assertEquals("twice 42", result);
    assertEquals(0, JavaAPI.ECOgetLastJavaError(session));

    // the closest overload wins; static lookups pass over instance methods
    assertEquals("Integer", ReflectiveInvocation.findStaticMethod(Sample.class, "kind",
        new Object[] { 5 }).invoke(null, 5));
    assertEquals("Object", ReflectiveInvocation.findStaticMethod(Sample.class, "kind",
        new Object[] { "x" }).invoke(null, "x"));
    try {
      ReflectiveInvocation.findStaticMethod(Sample.class, "twice", new Object[] { 5 });
      fail();
    } catch (NoSuchMethodException expected) {
    }
  }

  @Test public void unknownClassGivesErrorEight() {
    JavaAPI.ECOcreateJavaObject(session, "no.such.Thing");
    assertEquals(8, JavaAPI.ECOgetLastJavaError(session));
    assertEquals("Unable to find class for object.", JavaAPI.ECOgetLastJavaErrorText(session));
    assertTrue(JavaAPI.ECOgetLastJVMErrorText(session).contains("ClassNotFoundException"));
  }
}
