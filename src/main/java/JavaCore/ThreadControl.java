package JavaCore;

/*
 * File        : ThreadControl.java
 *
 * Description : Contains ThreadControl class for bilateral data exchange
 *               between Java and LC sessions.
 *             : Also holds error code constants for Java exceptions and
 *               threading errors.
 *
 */

class ThreadControl {

  private ThreadObject  mThread;
  private ThreadState   mState;
  private CoreObject    mCoreObj;

  public static final int kWaiting = 0,
                          kExecuting = 1,
                          kReady = 2,
                          kStopped = 3,
                          kInvalid = 999,

					// Java Error codes

			      kNoError = 0,
				  	kNoThreadID = 1,
				  	kINoState = 2,
				  	kNoThreadStart = 3,
				  	kINoSleep = 4,
				  	kINoOpCode = 5,
				  	kINoInvokeOpCode = 6,
				  	kNoClassLoader = 7,
			  		kNoClassFound = 8,
			  		kNoObjInst = 9,
			  		kNoConstruct = 10,
			  		kNoInvokeConstruct = 11,
			  		kNoObject = 12,
			  		kNoMethod = 13,
			  		kNoInvokeMethod = 14,
			  		kINoThread = 15,
			  		kISleepInt = 16,
			  		kITermFail = 17;

  public ThreadControl(ThreadObject pThread, ThreadState pState, CoreObject pCoreObj)
  {
    mCoreObj = pCoreObj;
    mThread = pThread;
    mState = pState;
  }

  private void waitForOther()  {
	  mCoreObj.waitForOther();
  }

  /**
   * Each waitForOther here pairs with one in ThreadObject.run, so the counts on both sides must
   * stay matched.
   */
  public synchronized void terminateThread()
  {
    int lstate =  kInvalid;

    // Called by session thread to shutdown the ObjectThread nicely.
    // If the ObjectThread has not started yet, sync with it first.
    if (mState.isThreadStarted()==false) {
		// These two pair with the two startup waits in run, one before it marks itself started and
		// one after it sets kWaiting.
		waitForOther();
		waitForOther();
	}

    lstate = mState.getThreadState();
    if (lstate == kWaiting) {
      try {
        // kStopped is set before the wait because run reads the state right after its loop-top
        // wait and then leaves its loop.
        mState.setThreadState(kStopped);
        waitForOther();
        mThread.join();
      } catch (InterruptedException e) {
         // Failed to terminate thread
         mState.setJavaError(kITermFail);
      }
    }
  }

  public synchronized void executeOpCode()
  {
    int lstate;

    lstate = kInvalid;

	if (mState.isThreadStarted()==false) {
		waitForOther();
		waitForOther();
	}

    lstate = mState.getThreadState();
    if (lstate == kWaiting)  {
      // Session thread requests command execution from ObjectThread
      // and waits until the command terminates.
      mState.setThreadState(kReady);
      // The first wait lets run read kReady and execute. The second pairs with its wait after it
      // resets to kWaiting.
      waitForOther();
      waitForOther();
    }
  }

}
