/*
 * Wraps one thread, object instance or class behind a string ID and a type tag chosen by the
 * constructor. A thread-type instance builds a ThreadState, a ThreadObject and a ThreadControl
 * that refer to each other, then starts the thread, and takes its ID from it. disposeObject
 * releases by type, ending a thread through its controller. waitForOther lets two threads meet on
 * this instance's monitor.
 */
package JavaCore;

class CoreObject {  

        String mID;
        String mType;
        ThreadObject mThreadObject;
	ThreadState mThreadState;
	ThreadControl mControl;
	Object mClassObject;
	Class mClass;

	boolean mWaiting;
	// Counts completed rendezvous, so a waiter can tell its partner's wakeup from a spurious one.
	int mRendezvous;

	public static final int kWaiting  = 0;
	public static final int kExecuting = 1;
	public static final int kReady    = 2;
	public static final int kStopped  = 3;
	public static final int kInvalid  = 999;

        /**
         * Only the tag "Thread" builds anything; the controller is attached before start so the
         * running thread can reach it, and the ID is read after start.
         */
        CoreObject(String pTypeID) {
           if (pTypeID == "Thread") {	
              mType = "Thread";
              mWaiting = false;
              mThreadState = new ThreadState();
              mThreadObject = new ThreadObject(mThreadState, this);
              mControl = new ThreadControl(mThreadObject, mThreadState, this);
              mThreadObject.setController(mControl);
              mThreadObject.start();
              mID = mThreadObject.getThreadID();
              mClassObject = null;
              mClass = null;
            }
        }

        /**
         * pObject must be non-null because getClass is called on it.
         */
        CoreObject(Object pObject) {
	mType = "Object";
        mClassObject = pObject;
        mClass = mClassObject.getClass();
        mID =  "obj" + this;
        mThreadObject = null;
	mThreadState = null;
	mControl = null;
        }

        CoreObject(Class pClass) {
	mType = "Class";
	mClassObject = null;
	mClass = pClass;
	// The full class name is the ID, which CoreList.addClass uses to spot a class already added.
	mID = mClass.getName();
	mThreadObject = null;
	mThreadState = null;
	mControl = null;
        }
 
	/**
	 * Rendezvous for two callers: the first sets the flag and blocks until the second clears it and
	 * wakes the first. Spurious wakeups and interrupts do not end the wait.
	 */
	public synchronized void waitForOther() 
	{ 
           if (!mWaiting) {
	      mWaiting = true;
              int lrendezvous = mRendezvous;
              // The snapshot ends the loop only once the partner bumps the counter: with the
              // counter at 0, the first caller waits holding 0, the second sets it to 1 and
              // notifies, and the first sees 0 != 1 and returns.
              while (lrendezvous == mRendezvous) {try{wait();}catch(InterruptedException e){}}
	   }
	   else {
	      mWaiting = false;
	      mRendezvous++;
	      notify();
	   } 
	}

              
        public ThreadState getThreadStateObject() {
               return mThreadState;
	}

        /**
         * Valid only for thread-type instances; other types hold a null mThreadState.
         */
        public int getThreadState() {
               return mThreadState.getThreadState();
	}
               
        public void setThreadState(int pThreadState) {
               mThreadState.setThreadState(pThreadState);
	}

        public Object getObject() {
               return mClassObject;
        }

        public Class getCoreClass() {
               return mClass;
	}

        public ThreadObject getThreadObject() {
               return mThreadObject;
	}

        public ThreadControl getThreadController() {
               return mControl;
	}

        /**
         * Object, class and thread IDs all read and write the same mID field.
         */
        public String getObjectID() {
               return mID;
	}

        public void setObjectID(String pID) {
               mID = pID;
	}

        public String getClassID() {
               return mID;
	}

        public void setClassID(String pID) {
               mID = pID;
	}

        public String getThreadID() {
               return mID;
	}

        public String getObjectType() {
               return mType;
	}

	public void disposeObject() {
	
        if (mType == "Thread") {	
           // The thread is terminated through its controller before the references to it are
           // dropped.
           mControl.terminateThread();
           mThreadObject = null;
	   mThreadState = null;
           mControl = null;
	}
	else if (mType == "Object") {
	     mClassObject = null;
	     if (mClass != null) {
               mClass = null;
	     }
	}
	else if (mType == "Class") {
	     mClass = null;
	     }
	}

/**
 * Polls at intervals until the thread state reports the thread as complete.
 */
	private void waitForThread() {
           boolean lstate = false;
	   lstate = mThreadState.isThreadComplete(); 
	   while (!lstate) {
             try {
		   Thread.sleep(100);
		   lstate = mThreadState.isThreadComplete();
		} catch(Exception e){
		   // When sleep throws, the state is not re-read that round and the loop simply tries
		   // again.
		   System.out.println("waitForThread: Call to sleep failed: "+e);
             }
	   }
        }
}
