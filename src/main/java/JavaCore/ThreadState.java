/*
 * Holds the synchronized state for one request: an op code, class name and path, method name,
 * parameter types and values, IDs, a result, completion flags and an error. Every accessor locks
 * this instance, so a value written by one thread is seen by any other thread that reads it
 * through the same object. The error accessors delegate to a JavaError built from
 * JavaAPI.mResourceTable. When there is no error object, they fall back to kNoError or an empty
 * string.
 */
package JavaCore;

class ThreadState
{
	/**
	 * Holds one of kWaiting, kExecuting, kReady or kStopped once set, and kInvalid until
	 * setThreadState is first called.
	 */
	private int mThreadState;
	private Object[] mDataArr = null;
	private Object mObject;
	private String mMethodName;
	private Class[] mTypes;
	private Object[] mParms;
	private Object mResult;
	private String mClassName;
	private String mClassPath;
	private String mOpCode;
	private String mObjectID;
	private String mClassID;
	/**
	 * Kept as a Boolean object because isThreadStarted and setThreadStarted lock on it as well as
	 * on this instance.
	 */
	private Boolean mThreadStarted;
	private boolean mThreadComplete;
	private boolean mCreateClass;
	private boolean mReturnObjectID;
	private StringTable mResourceTable;
	private JavaError mError;
	
	/**
	 * Lifecycle codes stored in mThreadState; kInvalid is set apart from the sequential codes 0 to
	 * 3.
	 */
	public static final int kWaiting = 0;
	public static final int kExecuting = 1;
	public static final int kReady = 2;
	public static final int kStopped = 3;
	public static final int kInvalid = 999;
	
	/**
	 * Error codes passed as longs to setJavaError and read back through getJavaError; kNoError (0)
	 * means no error.
	 */
	public static final int kNoError = 0;
	public static final int kNoThreadID = 1;
	public static final int kINoState = 2;
	public static final int kNoThreadStart = 3;
	public static final int kINoSleep = 4;
	public static final int kINoOpCode = 5;
	public static final int kINoInvokeOpCode = 6;
	public static final int kNoClassLoader = 7;
	public static final int kNoClassFound = 8;
	public static final int kNoObjInst = 9;
	public static final int kNoConstruct = 10;
	public static final int kNoInvokeConstruct = 11;
	public static final int kNoObject = 12;
	public static final int kNoMethod = 13;
	public static final int kNoInvokeMethod = 14;
	public static final int kINoThread = 15;
	public static final int kISleepInt = 16;
	public static final int kITermFail = 17;

	public ThreadState()
	{
		// Only mMethodName starts as an empty string; the other string fields start null, so
		// callers must null-check them before use.
		mThreadState = kInvalid;
		mObject = null;
		mMethodName = "";
		mParms = null;
		mTypes = null;
		mResult = null;
		mClassName = null;
		mClassPath = null;
		mOpCode = null;
		mObjectID = null;
		mClassID = null;
		mThreadStarted = new Boolean(false);
		mThreadComplete = false;
		mCreateClass = false;
		mReturnObjectID = false;
		// Read once at construction, so later changes to JavaAPI.mResourceTable do not reach this
		// instance or its JavaError.
		mResourceTable = JavaAPI.mResourceTable;
		mError = new JavaError(mResourceTable);
	}


	public synchronized boolean isThreadStarted()
	{
		boolean lresult = false;
		// Reads the flag while holding both this instance's monitor and the current Boolean's
		// monitor.
		synchronized(mThreadStarted)
		{
			lresult = mThreadStarted.booleanValue();
		}
		return lresult;
	}
	
	public synchronized void setThreadStarted(boolean pFlag)
	{
		synchronized(mThreadStarted)
		{
			// Replaces the Boolean with a new object rather than mutating it, because Boolean is
			// immutable.
			mThreadStarted = null;
			mThreadStarted = new Boolean(pFlag);
		}
	}

	public synchronized int getThreadState()
	{
		return mThreadState;
	}
	
	public synchronized void setThreadState(int pThreadState)
	{
		mThreadState = pThreadState;
	}
	
	
	public synchronized String getClassName()
	{
		return mClassName;
	}

	public synchronized void setClassName(String pClassName)
	{
		mClassName = pClassName;
	}

	public synchronized String getClassPath()
	{
		return mClassPath;
	}

	public synchronized void setClassPath(String pClassPath)
	{
		mClassPath = pClassPath;
	}
	
	public synchronized void setMethodName(String pMethodName)
	{
		mMethodName = pMethodName;
	}
	
	public synchronized String getMethodName()
	{
		return mMethodName;
	}
	
	/**
	 * Keeps the caller's array reference, so later changes to that array show through
	 * getMethodParms.
	 */
	public synchronized void setMethodParms(Object[] pParms)
	{
		mParms = pParms;
	}

	public synchronized Object[] getMethodParms()
	{
		return mParms;
	}

	public synchronized void setMethodTypes(Class[] pTypes)
	{
		mTypes = pTypes;
	}

	public synchronized Class[] getMethodTypes()
	{
		return mTypes;
	}

	public synchronized void setObjectID(String pObjectID)
	{
		mObjectID = pObjectID;
	}
	
	public synchronized String getObjectID()
	{
		return mObjectID;
	}

	public synchronized void setClassID(String pClassID)
	{
		mClassID = pClassID;
	}
	
	public synchronized String getClassID()
	{
		return mClassID;
	}

	public synchronized void setOpCode(String pOpCode)
	{
		mOpCode = pOpCode;
	}
	
	public synchronized String getOpCode()
	{
		return mOpCode;
	}

	public synchronized void setResult(Object pResult)
	{
		mResult = pResult;
	}

	public synchronized Object getResult()
	{
		return mResult;
	}

	public synchronized void setClassFlag(boolean pFlag)
	{
		mCreateClass = pFlag;
	}

	public synchronized boolean getClassFlag()
	{
		return mCreateClass;
	}

	public synchronized void setThreadComplete(boolean pFlag)
	{
		mThreadComplete = pFlag;
	}

	public synchronized boolean isThreadComplete()
	{
		return mThreadComplete;
	}

	public synchronized void setObjectReturn(boolean pFlag)
	{
		mReturnObjectID = pFlag;
	}

	public synchronized boolean getObjectReturn()
	{
		return mReturnObjectID;
	}
	
	/**
	 * The JVM text is recorded alongside the code and is read back through getJavaJVMText.
	 */
	public synchronized void setJavaError(long pErrCode,String pJVMString)
	{
		if (mError != null)
		{
			mError.setJavaError(pErrCode,pJVMString);
		}
	}
	
	public synchronized void setJavaError(long pErrCode)
	{
		if (mError != null)
		{
			mError.setJavaError(pErrCode);
		}
	}
	
	public synchronized long getJavaError()
	{
		// Stays kNoError if there is no error object.
		long retval = kNoError;
		if (mError != null)
		{
			retval = mError.getErrorCode();
		}
		return retval;
	}

	/**
	 * Returns an empty string, not null, when there is no error object.
	 */
	public synchronized String getJavaErrorText()
	{
		String retval = "";
		if (mError != null)
		{
			retval = mError.getErrorText();
		}
		return retval;
	}
	
	public synchronized String getJavaJVMText()
	{
		String retval = "";
		if (mError != null)
		{
			retval = mError.getJVMErrorText();
		}
		return retval;
	}
	

	/**
	 * Stores the reference as given; the getter hands back the same array.
	 */
	public synchronized void setDataArray(Object[] pArray)
	{
		mDataArr = pArray;
	}

	public synchronized Object[] getDataArray()
	{
		return mDataArr;
	}
	
	
}
