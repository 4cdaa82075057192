package JavaCore;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/**
 * Runs in a JVM of its own (surefire's reuseForks is off): ThreadObject reads the logging
 * properties when the first session starts.
 */
public class ThreadLoggingTest {

  @Test public void loggingPropertyMakesTheWorkerLog() {
    System.setProperty("omnis.logthread", "");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      String session = JavaAPI.ECOcreateJavaSession("");
      JavaAPI.ECOcreateJavaObject(session, "test.store.Hello");
      JavaAPI.ECOdisposeJavaSession(session);
    } finally {
      System.setOut(stdout);
    }
    assertTrue(out.toString().contains("Executing createJavaObject"));
    assertTrue(out.toString().contains("has stopped"));
  }
}
