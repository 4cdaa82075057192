/*
 * Registers threads, wrapped objects and classes in one Hashtable under string IDs, and finds or
 * disposes them by ID. Each add method wraps its argument in a CoreObject, stores it under the ID
 * the CoreObject reports (or the caller's ID) and returns that ID for later find, state and remove
 * calls. All three kinds share one key space, so any remove method disposes whatever entry has the
 * ID.
 */
package JavaCore;

import java.util.Hashtable;

//
// Keeps track of the threads, objects and classes in use, keyed by their IDs.
//
class CoreList {

/**
 * Holds one CoreObject; the no-argument form makes a thread entry, which starts its thread at
 * once.
 */
class ObjectStruct {
  public CoreObject mObject;
  ObjectStruct() {
     mObject = new CoreObject("Thread");       
  }
  ObjectStruct(Object pObject) {
     mObject = new CoreObject(pObject);
  }
  ObjectStruct(Class pClass) {
     mObject = new CoreObject(pClass);
  }
}

  /**
   * Maps each ID string to its ObjectStruct for every kind of entry.
   */
  public Hashtable mList = new Hashtable();

  /**
   * The ID is the class's full name, so adding the same class twice returns that name and keeps
   * the first entry.
   */
  public String addClass(Class pClass) {
     Class lc = null;     
     String cname = pClass.getName();
     lc = findObjectClass(cname);
     if (lc != null) {
         return cname;
     } 
    ObjectStruct	lobj = null;
    String			lobjid = null;			   
    lobj = new ObjectStruct(pClass);
    lobjid = lobj.mObject.getClassID();
    mList.put(lobjid,lobj);
   return lobjid;
  }

  /**
   * Stores under the caller's ID and replaces any entry with that ID without disposing it.
   */
  public String addObject(Object pObject, String pID) {
    ObjectStruct	lobj = null;
    lobj = new ObjectStruct(pObject);
    // Keeps the CoreObject's own ID equal to its key in the table.
    lobj.mObject.setObjectID(pID);
    mList.put(pID,lobj);
   return pID;
  }

  public String addObject(Object pObject) {
    ObjectStruct	lobj = null;
    String			lobjid = null;			   
    lobj = new ObjectStruct(pObject);
    // The ID is "obj" followed by the CoreObject's default toString, so it starts with
    // objJavaCore.CoreObject@.
    lobjid = lobj.mObject.getObjectID();
    mList.put(lobjid,lobj);
   return lobjid;
  }

  public void removeClass(String pClassID) {
     removeThread(pClassID);
  }

  public void removeObject(String pObjectID) {
     removeThread(pObjectID);
  }

  public String addThread() {
    ObjectStruct	lobj = null;
    String			lobjid = null;			   
    lobj = new ObjectStruct();
    lobjid = lobj.mObject.getThreadID();
    mList.put(lobjid,lobj);
   return lobjid;
  }

  public void removeThread(String pThreadID) {
   // Disposes before removing, so a thread entry's thread is terminated through its controller; an
   // unknown ID does nothing.
   ObjectStruct lobject = (ObjectStruct)mList.get(pThreadID);
   if (lobject != null) {
      lobject.mObject.disposeObject();
      mList.remove(pThreadID);
      lobject = null;
   }
  }
    
  public CoreObject findCoreObject(String pObjectID) {
    CoreObject	lresult = null;
    ObjectStruct lobject = (ObjectStruct)mList.get(pObjectID);
    if (lobject != null) {
       lresult =  lobject.mObject;
    }      
    return lresult;
  }

  public Class findObjectClass(String pClassID) {
    Class lresult = null;
    // IDs from addObject(Object) contain objJavaCore, so they are never reported as classes; a
    // thread entry yields null because it holds no class.
    if (pClassID.indexOf("objJavaCore") >= 0) return null; 
    ObjectStruct lobject = (ObjectStruct)mList.get(pClassID);
    if (lobject != null) {
       lresult =  lobject.mObject.getCoreClass();
    }      
    return lresult;
  }

 public Object findObject(String pObjectID) {
   Object lresult = null;
   ObjectStruct lobject = (ObjectStruct)mList.get(pObjectID);
   if (lobject != null) {
      lresult =  lobject.mObject.getObject();
   }      
   return lresult;
 }

  public ThreadObject findThread(String pThreadID) {
    ThreadObject	lresult = null;
    ObjectStruct lobject = (ObjectStruct)mList.get(pThreadID);
    if (lobject != null) {
       // Object and class entries have no thread object, so this yields null for them.
       lresult =  lobject.mObject.getThreadObject();
    }      
    return lresult;
  }

  public ThreadState findThreadState(String pThreadID) {
    ThreadState	lresult = null;
    ObjectStruct lobject = (ObjectStruct)mList.get(pThreadID);
    if (lobject != null) {
       lresult =  lobject.mObject.getThreadStateObject();
    }      
    return lresult;
  }

  public void setThreadState(String pThreadID, int pThreadState) {
    ObjectStruct lobject = (ObjectStruct)mList.get(pThreadID);
    if (lobject != null) {
       // The entry must be a thread: object and class entries hold a null ThreadState.
       lobject.mObject.setThreadState(pThreadState);
    }      
  }
    
  public int getThreadState(String pThreadID) {
    // kInvalid is returned for an unknown ID.
    int lresult = CoreObject.kInvalid;
    ObjectStruct lobject = (ObjectStruct)mList.get(pThreadID);
    if (lobject != null) {
       lresult = lobject.mObject.getThreadState();
    }      
    return lresult; 
  }

  public void printListFirst() {
  }

  public void printListLast() {
  }
}
