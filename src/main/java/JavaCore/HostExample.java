package JavaCore;

/**
 * Plays the host application's part, which calls JavaAPI through JNI and is not part of this
 * project. Arguments: [class [method [classpath]]], by default test.store.Hello and start.
 */
class HostExample {

  public static void main(String[] argv) throws InterruptedException {

  String lclassName = (argv.length > 0) ? argv[0] : "test.store.Hello";
  String lmethodName = (argv.length > 1) ? argv[1] : "start";
  String lclassPath = (argv.length > 2) ? argv[2] : null;

  String lthread = JavaAPI.ECOcreateJavaSession("");
  String lobjectID = JavaAPI.ECOcreateJavaObject(lthread, lclassName, lclassPath);
  if (printError(lthread) == 0) {
    Object lresult = JavaAPI.ECOcallJavaMethod(lthread, lobjectID, lmethodName);
    if (printError(lthread) == 0) {
      System.out.println("Result: " + lresult);
    }
    JavaAPI.ECOdisposeJavaObject(lthread, lobjectID);
  }
  JavaAPI.ECOdisposeJavaSession(lthread);

  ThreadTest[] lthreads = { new ThreadTest("Thread 1"), new ThreadTest("Thread 2"),
                            new ThreadTest("Thread 3") };
  for (int i = 0; i < lthreads.length; i++) {
    lthreads[i].start();
  }
  for (int i = 0; i < lthreads.length; i++) {
    lthreads[i].join();
  }
  }

  // Prints the last error of the session, if any, and returns its code.
  private static long printError(String pThreadID) {

  long lerror = JavaAPI.ECOgetLastJavaError(pThreadID);
  if (lerror != 0) {
    System.out.println("Error " + lerror + ": " + JavaAPI.ECOgetLastJavaErrorText(pThreadID));
    System.out.println("JVM error: " + JavaAPI.ECOgetLastJVMErrorText(pThreadID));
  }
  return lerror;
  }
}
