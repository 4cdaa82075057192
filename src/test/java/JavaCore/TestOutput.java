package JavaCore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Captures what a block of a test prints to standard output, worker threads' lines included.
 */
class TestOutput {

  interface Block {
    void run() throws Exception;
  }

  static String capture(Block pBlock) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      pBlock.run();
    } finally {
      System.setOut(stdout);
    }
    return out.toString();
  }
}
