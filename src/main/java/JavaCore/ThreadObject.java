/*
 * Runs as a worker thread that carries out reflective Java commands for a session thread and keeps
 * the objects and classes they create in mObjList under string IDs. Each command's opcode, class,
 * method, types, arguments and IDs are read from a shared ThreadState, and run dispatches the
 * opcode to the declared no-argument method of the same name through reflection. Results and error
 * codes go back through the same ThreadState. The two threads hand control back and forth through
 * CoreObject.waitForOther: ThreadControl sets kReady or kStopped in the shared state before its
 * waits, and this thread's loop acts on that state after each of its own waits.
 */
package JavaCore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Vector;

class ThreadObject extends Thread {

  /**
   * A copy of the current command's fields, refreshed from the state object each time the loop
   * sees kReady; the opcode methods read these fields, not the state object.
   */
  String               mOpCode;
  String               mClassName, mClassPath;
  String               mObjectID;
  String               mClassID;
  String               mMethodName;
  /**
   * Exact parameter types for the constructor or method lookup, matched by position with the
   * arguments in mParms; getConstructor and getMethod treat a null array as no parameters.
   */
  Class[]              mTypes;
  Object[]             mParms;
  /**
   * Input for createObjectsFromList, which registers each element as its own object.
   */
  Object[]             mDataArr;
  Object               mResult;
  Object               mObject;
  // Created with the thread, before any command uses it, and kept for the life of the thread, so
  // IDs handed out by earlier commands stay valid.
  CoreList             mObjList = new CoreList();
  CoreObject           mCObj;
  /**
   * Shared with the session thread; every getter and setter below goes through it and falls back
   * to a default or does nothing when it is null.
   */
  ThreadState          mStateObj;
  private ThreadControl          mControl;
  String               mThreadID;
  int                  mThreadState;
  boolean              mIsValid,
                       mIsThreadComplete,
                       mCreateClass,
                       mReturnObjectID;


  /**
   * Created only when at least one of the three flags below is set, and every tconsole call is
   * guarded by the thread or class loader logging flag, so it is never used while null.
   */
  public static ThreadConsole tconsole = null;
  /**
   * Set by the first ThreadObject constructed, so the system properties are read once for the
   * class, not once per thread.
   */
  public static boolean smGotSystemProperties = false;
  public static boolean smOpenConsole = false;
  public static boolean smThreadLogging = false;
  public static boolean smClassLoaderLogging = false;
  /**
   * Captured from the first ThreadObject that asks, then set as the context class loader of any
   * ThreadObject that runs createJavaObject.
   */
  private static ClassLoader smDefaultContextClassLoader = null;

  int               mThreadTimeout;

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

  // Cached java.util.Calendar class, loaded on first use
  static Class calendarClass;

/**
 * Leaves the local mThreadState at kInvalid until run reaches its startup handshake; the shared
 * state object's thread state is not changed here.
 */
ThreadObject(ThreadState pStateObj, CoreObject pCoreObj) {

        setThreadConsole();

        mCObj = pCoreObj;
	mStateObj = pStateObj;
	mControl = null;
	mThreadState = kInvalid;
	mIsThreadComplete = false;
	mThreadTimeout = 20;
 	// Built from a fixed prefix and the name the Thread constructor has already given this thread,
 	// for example the prefix followed by Thread-0; it appears in log lines and is returned by
 	// getThreadID.
 	mThreadID = "Omnis" + this.getName();
 	mReturnObjectID = false;
	mCreateClass = false;
}

/**
 * Caches this thread's context class loader on the first call; later calls from any ThreadObject
 * keep that first value.
 */
private synchronized void setDefaultContextClassLoader() {
 	if (null == smDefaultContextClassLoader) {
		smDefaultContextClassLoader = getContextClassLoader();
	}
}

public synchronized ClassLoader getDefaultContextClassLoader() {
	setDefaultContextClassLoader();
	return smDefaultContextClassLoader;
}

/**
 * Checks only whether each of three system properties is present, not its value, and only on the
 * first call; a property set after the first thread is created has no effect.
 */
private synchronized void setThreadConsole() {
  if (smGotSystemProperties == false) {
    smGotSystemProperties = true;
    smOpenConsole = System.getProperty ("omnis.console") != null;
    smThreadLogging = System.getProperty ("omnis.logthread") != null;
    smClassLoaderLogging = System.getProperty ("omnis.logclassloader") != null;

    if (smThreadLogging || smClassLoaderLogging || smOpenConsole) {
      tconsole = new ThreadConsole ();
    }
  }
}



public void setController(ThreadControl pControl)
{
	mControl = pControl;
}


public String getThreadID()
{
	return mThreadID;
}

/**
 * Like the other getters below, returns the current command's value from the shared state object,
 * or an empty string, null, false or kInvalid when there is no state object.
 */
public String getClassName()
{
	String retval = "";

	if (mStateObj!=null) {
		retval = mStateObj.getClassName();
	}
	return retval;
}

public String getClassPath()
{
	String retval="";

	if (mStateObj!=null) {
		retval = mStateObj.getClassPath();
	}
	return retval;
}

public String getMethodName()
{
	String retval = "";

	if (mStateObj!=null) {
		retval = mStateObj.getMethodName();
	}
	return retval;
}

public Class[] getMethodTypes()
{
	Class[] retval = null;

	if (mStateObj!=null) {
		retval = mStateObj.getMethodTypes();
	}
	return retval;
}

public Object[] getMethodParms()
{
	Object[] retval = null;

	if (mStateObj!=null) {
		retval = mStateObj.getMethodParms();
	}
	return retval;
}

public String getObjectID()
{
	String retval = "";

	if (mStateObj!=null) {
		retval = mStateObj.getObjectID();
	}
	return retval;
}

public String getClassID()
{
	String retval = "";

	if (mStateObj!=null) {
		retval = mStateObj.getClassID();
	}
	return retval;
}

public boolean getClassFlag()
{
	boolean retval = false;

	if (mStateObj!=null) {
		retval = mStateObj.getClassFlag();
	}
	return retval;
}

public String getOpCode()
{
	String retval = "";

	if (mStateObj!=null) {
		retval = mStateObj.getOpCode();
	}
	return retval;
}

public Object[] getDataArray()
{
	Object[] retval = null;

	if (mStateObj!=null) {
		retval = mStateObj.getDataArray();
	}
	return retval;
}
public void setResult(Object pObject)
{
	if (mStateObj!=null) {
		mStateObj.setResult(pObject);
	}
}

public void setThreadState(int pThreadState)
{
	if (mStateObj!=null) {
		mStateObj.setThreadState(pThreadState);
	}
}

public int getThreadState()
{
	int retval = kInvalid;

	if (mStateObj!=null) {
		retval = mStateObj.getThreadState();
	}
	return retval;
}

public void setThreadStarted(boolean pFlag)
{
	if (mStateObj!=null) {
		mStateObj.setThreadStarted(pFlag);
	}
}

public boolean isThreadStarted()
{
	boolean retval = false;

	if (mStateObj!=null) {
		retval = mStateObj.isThreadStarted();
	}
	return retval;
}

public void setThreadComplete(boolean pFlag)
{
	if (mStateObj!=null) {
		mStateObj.setThreadComplete(pFlag);
	}
}

public void ECOtestThread() {
}

public boolean getObjectReturn()
{
	boolean retval = false;

	if (mStateObj!=null) {
		retval = mStateObj.getObjectReturn();
	}
	return retval;
}

/**
 * The two-argument form also passes a text built from the exception and its cause's message, as
 * the catch blocks below assemble it.
 */
public void setLastError(long pErrCode, String pJVMString)
{
	if (mStateObj!=null) {
		mStateObj.setJavaError(pErrCode, pJVMString);
	}
}

public void setLastError(long pErrCode)
{
	if (mStateObj!=null) {
		mStateObj.setJavaError(pErrCode);
	}
}

private void waitForOther()  {
 	mCObj.waitForOther();
}


public void run()
{
  if (smThreadLogging) {
    tconsole.println ("Starting up.., Setting Thread Started flag");
  }

  // Control is now with the session thread
  // The session thread has to call waitForOther for this to continue

  waitForOther();

  // Until this flag is set, ThreadControl makes two extra waits before reading the state, one for
  // each wait this method makes before the loop.
  setThreadStarted(true);

  if (smThreadLogging) {
	    tconsole.println ("Wait complete (state sync at startup)");
	  }

  // kWaiting is the only state in which ThreadControl issues a command or a stop; it is published
  // before the second startup wait so the session reads it once that wait is done.
  mThreadState = kWaiting;
  setThreadState(mThreadState);

  if (smThreadLogging) {
	    tconsole.println ("Waiting For ThreadController (startup)");
	  }

  waitForOther();

  if (smThreadLogging) {
	    tconsole.println ("Starting Java Session..");
	  }

  // Each pass waits once and then acts on the state the session left: kReady runs one command,
  // kStopped ends the loop, and any other state waits again. Example: terminateThread sets
  // kStopped and waits once, this wait returns, the loop exits and the join in terminateThread can
  // complete.
  while (mThreadState != kStopped) {
	waitForOther();

	if (smThreadLogging) {
		    tconsole.println ("Wait complete (Synchronizing thread state)");
	}

    mThreadState = getThreadState();
    if (mThreadState == kReady) {
	if (smThreadLogging) {
		    tconsole.println ("Getting state from state object..");
	}
       // All command fields are copied before the opcode runs, so the opcode method works from one
       // consistent set held in this object's fields.
       mOpCode = getOpCode();
	if (smThreadLogging) {
		    tconsole.println ("Executing " + mOpCode);
	}
       mClassName = getClassName();
       mClassPath = getClassPath();
       mMethodName = getMethodName();
       mParms = getMethodParms();
       mTypes = getMethodTypes();
       mObjectID = getObjectID();
       mClassID = getClassID();
       mCreateClass = getClassFlag();
       mReturnObjectID = getObjectReturn();
       mDataArr = getDataArray();

      // The error and the result are cleared before each command, so neither from an earlier
      // command is reported again. An opcode method that fails without setting an error leaves
      // kNoError and a null result.
      setLastError(kNoError);
      setResult(null);
      executeOpCode();

      if (smThreadLogging) {
	      tconsole.println ("Setting state to kWaiting..");
      }
      // Back to kWaiting before the last wait, so the next executeOpCode or terminateThread call
      // sees a waiting thread; the top-of-loop wait and this one match the two waits
      // ThreadControl.executeOpCode makes after setting kReady.
      mThreadState = kWaiting;
      setThreadState(mThreadState);

      if (smThreadLogging) {
	      tconsole.println ("Waiting For ThreadController (execution)");
      }
      waitForOther();

      if (smThreadLogging) {
	      tconsole.println ("Wait complete (execution)");
      }

    }
  }

  if (smThreadLogging) {
      tconsole.println ("Thread " + mThreadID + " has stopped");
  }
}


 /**
  * The opcode string must be the exact name of a no-argument method declared in the runtime class,
  * such as callJavaMethod; a failed lookup gives kINoOpCode and an exception thrown by the opcode
  * method gives kINoInvokeOpCode, both with the exception text.
  */
 private void executeOpCode() {
    Class lclass = this.getClass();
    Method lmethod=null;

    try {
      lmethod = lclass.getDeclaredMethod(mOpCode, null);
    }
    catch(Exception e) {
      String err = e + " ";
      Throwable lthrow = e.getCause();
      if (lthrow != null) {
          err += lthrow.getMessage() + " ";
      }
      setLastError(kINoOpCode, err);
      if (smThreadLogging) {
	      tconsole.println ("Thread " + mThreadID + " executeOpCode: Exception" +
		  e + " method = " + mOpCode);
      }
      return;
    }

    try {
      lmethod.invoke(this, null);
    }
    catch(Exception e) {
      // invoke wraps an exception thrown by the opcode method, so the cause's message added here
      // is the original failure.
      String err = e + " ";
      Throwable lthrow = e.getCause();
      if (lthrow != null) {
          err += lthrow.getMessage() + " ";
      }
      setLastError(kINoInvokeOpCode, err);
      if (smThreadLogging) {
	      tconsole.println ("Thread " + mThreadID + " executeOpCode: Exception"+ e
		+ " method = " + mOpCode);
      }
      return;
    }
  }

  /**
   * Loads mClassName through a loader built from mClassPath. Without the class flag it creates an
   * instance through the no-argument constructor and registers it; with the flag it registers only
   * the class. The result is the new ID, or an empty string with an error code when loading or
   * instantiation fails.
   */
  private String createJavaObject() {

    // Gives this thread the cached default loader as its context class loader before any class is
    // loaded.
    setContextClassLoader(getDefaultContextClassLoader());

    String retval = "";
    String clspath;
    MultiClassLoader loader = null;


    mObject=null;

   clspath = java.lang.System.getProperty("java.class.path");

    if (smClassLoaderLogging) {
      tconsole.println ("createJavaObject: CLASSPATH = "+ clspath);
    }


    if (mClassPath != null) {
       // A ".jar", in any case, anywhere after the first character selects the jar loader. Every
       // other path, and a null one, gets the file loader.
       if (mClassPath.toLowerCase().lastIndexOf(".jar")>0) {
         loader = new JarClassLoader(mClassPath);
         if (smClassLoaderLogging) {
	   tconsole.println ("Using JAR loader for " + mClassPath);
	 }
      } else {
         loader = new FileClassLoader(mClassPath);
         if (smClassLoaderLogging) {
	   tconsole.println ("Using file loader for " + mClassPath);
	 }
      }
    }
    else {
      loader = new FileClassLoader(mClassPath);
      if (smClassLoaderLogging) {
	      tconsole.println ("Using file loader for null class path");
      }
    }

    if (loader == null) {
      setLastError(kNoClassLoader);
      if (smClassLoaderLogging) {
	tconsole.println ("createJavaObject: FAILED TO CREATE CLASS LOADER..");
      }
      return retval;
    }


    Class objClass = null;

    try {
      // A new loader is built on each call, from the path carried by the current command.
      objClass = loader.loadClass(mClassName);
    }
    catch(Exception ex) {
	String err = ex + " ";
	Throwable lthrow = ex.getCause();
	if (lthrow != null) {
	    err += lthrow.getMessage() + " ";
	}
	setLastError(kNoClassFound, err);
	if (smClassLoaderLogging) {
	    tconsole.println ("createJavaObject: loadClass() failed with "
				  + "exception :" + ex);
	    ex.printStackTrace();
	}
	    return retval;
    }

    if (smClassLoaderLogging) {
      tconsole.println ("Loaded class " + objClass.getName());
    }

    if (mCreateClass == false) {
      try {
	// newInstance uses the no-argument constructor; constructJavaObject handles constructors with
	// arguments, using a class registered earlier with the class flag.
	mObject = objClass.newInstance();
      }
      catch(Exception ex) {
	  String err = ex + " ";
	  Throwable lthrow = ex.getCause();
	  if (lthrow != null) {
	      err += lthrow.getMessage() + " ";
	  }
	  setLastError(kNoObjInst, err);
	  if (smClassLoaderLogging) {
	    tconsole.println ("createJavaObject: newInstance() failed with "
							  + "exception :" + ex);
	    ex.printStackTrace();
	  }
	  return retval;
      }
    }

    if (mCreateClass == false) {
      // A null mObjectID lets mObjList choose the ID; otherwise the ID supplied with the command
      // is used.
      if (mObjectID == null) {
	retval = mObjList.addObject(mObject);
      }
      else {
        retval = mObjList.addObject(mObject, mObjectID);
      }
    }
    else {
      // Adding class
      if (smClassLoaderLogging) {
	tconsole.println ("adding " + objClass + " to class list");
      }
      // Only the Class is stored; constructJavaObject and static calls in callJavaMethod look it
      // up by the class ID returned here.
      retval = mObjList.addClass(objClass);
    }

    setResult(retval);

    if (smClassLoaderLogging) {
      tconsole.println ("createJavaObject: End Of Function........");
    }


    return retval;

  }

  /**
   * Builds an instance of the class registered under mClassID through the public constructor whose
   * parameter types equal mTypes, called with mParms. An unknown class ID returns an empty string
   * with no error set, so the session sees kNoError and a null result, as cleared in run.
   */
  private String constructJavaObject() {
    String retval="";
    Constructor centry=null;
    Class lclass=null;
    Object lobject=null;

    lclass = mObjList.findObjectClass(mClassID);

    if (lclass == null) {
      return retval;
    }

    try {
       // getConstructor finds only public constructors and does no widening, so mTypes of {int}
       // does not match a constructor taking long.
       centry= lclass.getConstructor(mTypes);
    }
    catch(Exception e) {
      String err = e + " ";
      Throwable lthrow = e.getCause();
      if (lthrow != null) {
          err += lthrow.getMessage() + " ";
      }
      setLastError(kNoConstruct, err);
      // These messages go to standard output whatever the logging flags are, as do the prints in
      // findGenericMethod and invokeJavaMethod.
      System.out.println(
	 "constructJavaInstance: Failed to get constructor with exception: " +                     e);
      return retval;
    }

    try {
      lobject=centry.newInstance(mParms);
    }
    catch(Exception e) {
      String err = e + " ";
      Throwable lthrow = e.getCause();
      if (lthrow != null) {
          err += lthrow.getMessage() + " ";
      }
      setLastError(kNoInvokeConstruct, err);
      System.out.println(
	 "constructJavaInstance: Failed to call constructor with exception: " +
		                                       e);
      return retval;
    }

    if (mObjectID == null) {
      retval = mObjList.addObject(lobject);
    }
    else {
      retval = mObjList.addObject(lobject, mObjectID);
    }

    setResult(retval);

    return retval;
}

  /**
   * Fallback when no public method matches mTypes exactly. First it keeps exact types for strings,
   * dates, primitives and their arrays, widens GregorianCalendar to Calendar and turns every other
   * type into Object. Next it tries all Object. Last it uses ReflectiveInvocation with the actual
   * arguments, with a static lookup when pObject is null. Returns null when mTypes is null or empty.
   */
  private Method findGenericMethod(Object pObject, Class pClass){

    System.out.println ("Attempt to find method signature");
    Method entry=null;

    Class lclass=null;
    int i=0,typelen=0;
    try {
    // Counts mTypes by indexing until it runs past the end, leaving typelen equal to its length
    // (0 for a null mTypes).
    for (;typelen > -1; typelen++) {
      lclass=mTypes[typelen];
     }
    } catch (ArrayIndexOutOfBoundsException e) {
    } catch (NullPointerException e) {
    }

    Object lobj= new Object();

    // If no parameters, give up
    if (typelen>0) {

      // Example: mTypes of {Integer, Vector} becomes {Object, Object} on this first pass, since
      // neither type is in the list below, so a public method declared with two Object parameters
      // is found here.
      Class[] ltypes = new Class[typelen];

      //First match against real prototype
      for (i=0; i < typelen; i++) {
        String type = mTypes[i].getName();
        if ((type == "java.lang.String")
          || (type == "java.util.Date")
          || (type == "boolean")
          || (type == "char")
          || (type == "byte")
          || (type == "short")
          || (type == "int")
          || (type == "float")
          || (type == "long")
          || (type == "double")
          || (type == "[Ljava.lang.String;")
          || (type == "[Ljava.util.Date;")
          || (type == "[Z")
          || (type == "[C")
          || (type == "[B")
          || (type == "[S")
          || (type == "[I")
          || (type == "[F")
          || (type == "[J")
          || (type == "[D"))
        {
          ltypes[i]=mTypes[i];
        }
        else if (type == "java.util.GregorianCalendar") {
            // Calendar is looked up once and kept in the static calendarClass for later calls.
            ltypes[i]= (calendarClass == null ?
                        (calendarClass = classForName("java.util.Calendar")) : calendarClass);
        }
        else {
          ltypes[i]=lobj.getClass();
        }

        System.out.println ("Param" + i + ": " + ltypes[i] + " (" + type + ")");
      }

      try {
        // getMethod searches public methods, inherited ones included, and needs every parameter
        // type to match exactly.
        entry=pClass.getMethod(mMethodName, ltypes);
        System.out.println ("Found signature");
        return entry;
      } catch (Exception exm) {
      }


      // No good to try each possible prototype -
      // all primitive types have auto-promotion which could lead us to the wrong signature being
      // executed.
      // Try for the totally generic signature (all objects)

      for (i=0; i < typelen; i++) {
        ltypes[i]=lobj.getClass();
      }

      try {
        entry=pClass.getMethod(mMethodName, ltypes);
        System.out.println ("Found totally generic signature");
        return entry;
      } catch (Exception exm) {
      }

      // ReflectiveInvocation gets the actual arguments in mParms instead of types; an exception
      // from it is ignored and the search ends with null. The printed time is in milliseconds.
      try {
        long start = System.currentTimeMillis();
        if (pObject == null) {
          entry=ReflectiveInvocation.findStaticMethod(pClass, mMethodName, mParms);
          long timeTaken = System.currentTimeMillis() - start;
          System.out.println ("Static method found using ReflectiveInvocation" + timeTaken);
              return entry;
        } else {
          entry=ReflectiveInvocation.findMethod(pObject, mMethodName, mParms);
          long timeTaken = System.currentTimeMillis() - start;
          System.out.println ("Method found using ReflectiveInvocation" + timeTaken);
              return entry;
        }
      } catch (Exception exm) {
      }

      entry = null;
      System.out.println ("Signature not found");
    }
    return entry;
  }

  /**
   * Calls mMethodName on pObject, or as a static call when pObject is null, with mParms. An exact
   * lookup comes first and findGenericMethod only if that fails; when both fail the error is
   * kNoMethod with the exact lookup's message.
   */
  private Object invokeJavaMethod(Object pObject, Class pClass){
	System.out.println ("invokeJavaMethod In... (" + mMethodName + ")");
    Method entry=null;
    Object objID = null;
    Object lresult=null;

    if (smThreadLogging) {
      tconsole.println ("Attempting to execute: " + mMethodName);
    }

    try {
      entry=pClass.getMethod(mMethodName, mTypes);
    } catch (Exception exm) {
       String err = exm + " ";
      Throwable lthrow = exm.getCause();
      if (lthrow != null) {
          err += lthrow.getMessage() + " ";
      }
      if (smThreadLogging) {
	      tconsole.println ("callJavaMethod: Failed to get method with exception: " + exm);
	      exm.printStackTrace();
      }
      entry=findGenericMethod(pObject, pClass);
      if (entry == null) {
        setLastError(kNoMethod, err);
        return lresult;
      }
    }

    try {
      // On failure the error is kNoInvokeMethod and lresult stays null, so a null result is still
      // stored below.
      lresult = entry.invoke(pObject, mParms);
    } catch(Exception exm) {
      String err = exm + " ";
      Throwable lthrow = exm.getCause();
      if (lthrow != null) {
          err += lthrow.getMessage() + " ";
      }
      setLastError(kNoInvokeMethod, err);
      if (smThreadLogging) {
	      tconsole.println ("callJavaMethod: Failed to invoke method with exception: " + exm);
	      exm.printStackTrace();
      }
    }

    // With mReturnObjectID set, a non-null return value is registered in mObjList and its new ID
    // replaces it as both the result and the return value; a null value stays null and gets no ID.
    // Example: a method that returns a list gives the session an ID string, which a later command
    // can pass back as mObjectID.
    if (mReturnObjectID == true) {
      if (lresult == null) {
	    setResult(lresult);
      } else {
          if (smThreadLogging) {
	      tconsole.println ("mReturnObjectID is true");
	    }
	    objID = mObjList.addObject(lresult);
	    setResult(objID);
	    lresult = objID;
      }
    }
    else {
          if (smThreadLogging) {
	      tconsole.println ("mReturnObjectID is false");
	    }
          setResult(lresult);
    }

    return lresult;
  }

  /**
   * Makes an instance call when mObjectID names a registered object, using that object's runtime
   * class; otherwise, including when a non-null mObjectID is not found, it makes a static call on
   * the class registered under mClassID, and sets kNoObject when neither is found.
   */
  private Object callJavaMethod() {

    Object lobject=null;
    Object lresult=null;


    if (mObjectID != null) {
      lobject = mObjList.findObject(mObjectID);
    }

    if (lobject == null) {
      Class lclass=null;
      if (mClassID != null) {
        lclass = mObjList.findObjectClass(mClassID);
      }
      if (lclass != null) {
        lresult = invokeJavaMethod(null, lclass);
      }
      else {

	setLastError(kNoObject);
        System.out.println (
         "callJavaMethod: Error, could not find object for ID " + mObjectID);
      }
    }
    else {
      lresult = invokeJavaMethod(lobject, lobject.getClass());
    }

    return lresult;
  }

  private void getJavaObject() {
    // Get a java object with the specified ID
    Object lobj=null;

    lobj = mObjList.findObject(mObjectID);

    // The result is the registered object itself, not an ID.
    setResult (lobj);

    return;
  }

  private void getJavaClass() {
    // Get a java class with the specified ID
    Object lobj=null;

    // The ID looked up is mObjectID, not mClassID.
    lobj = mObjList.findObjectClass(mObjectID);

    setResult (lobj);

    return;
  }

  private void disposeJavaObject(){
    // Remove a java object with the specified ID

    mObjList.removeObject(mObjectID);
    // No result is stored, so it stays null as cleared in run.
    return;
  }

  /**
   * Registers each element of mDataArr as its own object and returns their IDs, in the same order,
   * as an Object array that also becomes the result. Example: three elements give three IDs; an
   * empty array gives an empty array, and a null mDataArr returns null with no result set.
   */
  private Object createObjectsFromList()
  {
    String objid = null;
    Vector  lidlist = null;
    Object[] retval = null;
    Object element=null;
    int i=0;

    if (mDataArr == null) {
      return null;
    }

    if (((Object) mDataArr) instanceof java.util.Vector) {
      Vector l =(Vector)(Object)mDataArr;
      mDataArr = l.toArray();
    }

    lidlist = new Vector();

    try {
      // Runs until indexing past the end throws, which ends the loop; each element, null included,
      // is passed to addObject.
      for (;i > -1; i++) {
	element = mDataArr[i];
	objid = mObjList.addObject(element);
	lidlist.addElement(objid);
      }
    } catch(ArrayIndexOutOfBoundsException e) {
    }

    element = lidlist.toArray();

    setResult(element);
    return element;
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no catch
   * block; as an Error it passes through the catch (Exception) blocks in this class.
   */
  static Class classForName(String className) {

      try {
	  return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
	  throw new NoClassDefFoundError(e.getMessage());
      }
  }


 }
