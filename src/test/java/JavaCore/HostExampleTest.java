/*
 * Checks that three ThreadTest threads run to their end and print their lines, and that
 * HostExample.main creates an object by name, calls its method and prints the result, all read
 * from captured standard output.
 */
package JavaCore;

import static org.junit.Assert.*;

import org.junit.Test;

public class HostExampleTest {

  @Test public void threadTestThreadsRunToTheirEnd() throws Exception {
    ThreadTest[] threads = { new ThreadTest("Thread 1"), new ThreadTest("Thread 2"),
        new ThreadTest("Thread 3") };
    String text = TestOutput.capture(() -> {
      for (ThreadTest t : threads) {
        t.start();
      }
      for (ThreadTest t : threads) {
        // The 20-second bound keeps a hung thread from stalling the test, and isAlive then tells
        // whether it really finished.
        t.join(20000);
        assertFalse(t.isAlive());
      }
    });
    for (String line : new String[] { "Hello.cont", "Hello.start", "GoodBye.start",
        "END OF Thread 1", "END OF Thread 2", "END OF Thread 3" }) {
      assertTrue(line, text.contains(line));
    }
  }

  @Test public void hostExamplePrintsTheMethodResult() throws Exception {
    String text = TestOutput.capture(
        () -> HostExample.main(new String[] { "JavaCore.Sample", "greet" }));
    assertTrue(text.contains("Result: Sample.greet"));
    // main starts its own three ThreadTest threads after the session ends and joins them, so their
    // last line is captured too.
    assertTrue(text.contains("END OF Thread 3"));
  }
}
