package JavaCore;

class JavaError {

  /**
   * Error codes passed to setJavaError and used as keys into the StringTable for the message text.
   */
  public static final int kNoError = 0;        //No error.
  public static final int kNoThreadID = 1;     //ThreadID not found.
  public static final int kINoState = 2;       //Thread Control State does not exist.
  public static final int kNoThreadStart = 3;  //Unable to start thread.
  public static final int kINoSleep = 4;       //Thread Control state NoSleep.
  public static final int kINoOpCode = 5;      //Invalid Operation code.
  public static final int kINoInvokeOpCode = 6;//Invalid Invoke Operation Code.
  public static final int kNoClassLoader =  7; //Classloader not found.
  public static final int kNoClassFound = 8;   //Unable to find class for object.
  public static final int kNoObjInst = 9;      //Unable to instantiate object.
  public static final int kNoConstruct = 10;   //Constructor not found.
  public static final int kNoInvokeConstruct = 11;   //Constructor can not be run.
  public static final int kNoObject = 12;      //Object not found.
  public static final int kNoMethod = 13;      //Method does not exist.
  public static final int kNoInvokeMethod = 14;  //Method can not be executed.
  public static final int kINoThread = 15;     //No new instance of thread created.
  public static final int kISleepInt = 16;     //Thread control is sleeping.
  public static final int kITermFail = 17;     //Unable to terminate thread.


  long mErrCode;
  String mErrorString;
  String mJVMString;

  StringTable mTable;

   public JavaError(StringTable pTable) {
      mTable = pTable;
   }
 
   /**
    * Sets the code, text and JVM text as one step under the lock.
    */
   public synchronized void setJavaError(long pErrCode, String pJVMString) {
      mErrCode = pErrCode;
      // Without a table, the previous error text is kept.
      if (mTable != null) {
         mErrorString = mTable.getResourceString(pErrCode); 
      }
      mJVMString = pJVMString;
   }

   public synchronized void setJavaError(long pErrCode) {
      mErrCode = pErrCode;
      if (mTable != null) {
         mErrorString = mTable.getResourceString(pErrCode); 
      }
      // The JVM text is reset to empty, not null.
      mJVMString = "";
   }


   public synchronized long getErrorCode() {
     return mErrCode;
   }
  
   public synchronized String getErrorText() {
      return mErrorString;
   }

   public synchronized String getJVMErrorText() {
      return mJVMString;
   }

}
