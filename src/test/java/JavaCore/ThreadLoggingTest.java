package JavaCore;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Runs in a JVM of its own (surefire's reuseForks is off): ThreadObject reads the logging
 * properties when the first session starts.
 */
public class ThreadLoggingTest {

  @Test public void loggingPropertyMakesTheWorkerLog() throws Exception {
    System.setProperty("omnis.logthread", "");
    String text = TestOutput.capture(() -> {
      String session = JavaAPI.ECOcreateJavaSession("");
      JavaAPI.ECOcreateJavaObject(session, "test.store.Hello");
      JavaAPI.ECOdisposeJavaSession(session);
    });
    assertTrue(text.contains("Executing createJavaObject"));
    assertTrue(text.contains("has stopped"));
  }
}
