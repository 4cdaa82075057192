package JavaCore;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HostExampleTest {

  ByteArrayOutputStream out = new ByteArrayOutputStream();
  PrintStream stdout = System.out;

  @Before public void captureOutput() {
    System.setOut(new PrintStream(out, true));
  }

  @After public void restoreOutput() {
    System.setOut(stdout);
  }

  @Test public void threadTestThreadsRunToTheirEnd() throws Exception {
    ThreadTest[] threads = { new ThreadTest("Thread 1"), new ThreadTest("Thread 2"),
        new ThreadTest("Thread 3") };
    for (ThreadTest t : threads) {
      t.start();
    }
    for (ThreadTest t : threads) {
      t.join(20000);
      assertFalse(t.isAlive());
    }
    String text = out.toString();
    for (String line : new String[] { "Hello.cont", "Hello.start", "GoodBye.start",
        "END OF Thread 1", "END OF Thread 2", "END OF Thread 3" }) {
      assertTrue(line, text.contains(line));
    }
  }

  @Test public void hostExamplePrintsTheMethodResult() throws Exception {
    HostExample.main(new String[] { "JavaCore.Sample", "greet" });
    assertTrue(out.toString().contains("Result: Sample.greet"));
    assertTrue(out.toString().contains("END OF Thread 3"));
  }
}
