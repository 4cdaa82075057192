/*
 * Gives callers a static facade, keyed by session ID strings, for opening sessions, creating and
 * constructing Java objects, calling methods and reading back errors. Each session ID maps through
 * the shared mList to a CoreObject that holds a ThreadState and a ThreadControl. Every ECO
 * operation writes its inputs and an op-code name into that ThreadState, calls executeOpCode, and
 * then reads getResult from the same state. getThreadObject and getCoreObject create the list and
 * the resource table on first use, and getStateObject and addThread rely on one of them having run
 * first. The remaining helpers classify objects by their class description and flatten arrays,
 * dates and characters into strings.
 */
package JavaCore;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * All members are static; the constructor does nothing, and instances carry no state.
 */
class JavaAPI{

	public static final int kWaiting = 0;
	public static final int kExecuting = 1;
	public static final int kReady = 2;
	public static final int kStopped = 3;
	public static final int kInvalid = 999;
	/**
	 * Created on first use by getThreadObject or getCoreObject and shared by every caller; the
	 * synchronized static methods guard it with the class lock.
	 */
	public static CoreList mList;
	/**
	 * Created together with mList; getJError reads it to turn a local failure code into text.
	 */
	public static StringTable mResourceTable;
	/**
	 * Type codes that getObjectType reports in slot 0 and ECOgetObjectType returns; 0 means the
	 * class was not recognised.
	 */
	public static final int kChar = 1;
	public static final int kBoolean = 2;
	public static final int kInteger = 3;
	public static final int kDouble = 4;
	public static final int kFloat = 5;
	public static final int kString = 6;
	public static final int kObject = 7;
	public static final int kLong = 8;
	public static final int kByte = 9;
	public static final int kShort = 10;
	public static final int kByteStream = 11;
	public static final int kVector = 12;
	public static final int kDate = 13;

	public JavaAPI(){
	}

	/**
	 * Returns the session's ThreadObject from the list, or whatever findThread gives for an
	 * unknown ID, after creating the shared tables if needed.
	 */
	public static synchronized ThreadObject getThreadObject(String pThreadID){

		ThreadObject lthread;

		if(mList == null){
			mResourceTable = new StringTable();
			mList = new CoreList();
		}

		lthread = mList.findThread(pThreadID);
		return lthread;
	}

	/**
	 * Requires mList to exist already; unlike getCoreObject, this method does not create it.
	 */
	public static synchronized ThreadState getStateObject(String pThreadID){

		ThreadState lstateObj;
		lstateObj = null;
		lstateObj = mList.findThreadState(pThreadID);
		return lstateObj;
	}

	/**
	 * Requires mList to exist already; ECOcreateJavaSession meets this by calling getCoreObject
	 * first.
	 */
	public static synchronized String addThread(){

		return mList.addThread();
	}

	/**
	 * Returns null when no session has this ID, and every ECO method treats that null as failure.
	 */
	public static synchronized CoreObject getCoreObject(String pThreadID){
		CoreObject lcoreObj;

		if(mList == null){
			mResourceTable = new StringTable();
			mList = new CoreList();
		}

		lcoreObj = null;
		lcoreObj = mList.findCoreObject(pThreadID);
		return lcoreObj;
	}

	/**
	 * Reuses the session when pThreadID is already registered; otherwise it registers a new one
	 * and returns the ID that addThread generates. Callers must therefore keep the returned ID,
	 * not the one they passed.
	 */
	public static String ECOcreateJavaSession(String pThreadID){

		String retval = "";

		CoreObject lcoreObj = getCoreObject(pThreadID);
		if(lcoreObj == null){
			retval = addThread();
		}else{
			retval = pThreadID;
		}
		return retval;
	}

   /**
    * The class-only overloads pass pClassOnly true, and the five-argument ECOcreateJavaObject
    * stores that flag in the thread state.
    */
   public static String ECOcreateJavaClass(String pThreadID, String pClassName){

   		return ECOcreateJavaObject(pThreadID, pClassName, null, null, true);
	}
	
   public static String ECOcreateJavaClass(String pThreadID, String pClassName, String pClassPath){

   		return ECOcreateJavaObject(pThreadID, pClassName, pClassPath, null, true);
	}
	
 	public static String ECOcreateJavaObject(String pThreadID, String 
					pClassName, String pClassPath, String pName){

		return ECOcreateJavaObject(pThreadID, pClassName, pClassPath, pName, false);
	}
		
	public static String ECOcreateJavaObject(String pThreadID, String 
							pClassName){
		return ECOcreateJavaObject(pThreadID, pClassName, null, null, false);
	}

	public static String ECOcreateJavaObject(String pThreadID, String 
							pClassName, String pClassPath){

		return ECOcreateJavaObject(pThreadID, pClassName, pClassPath, null, false);
	}

	/**
	 * Returns the String that the createJavaObject op-code leaves as the result. It returns an
	 * empty string when the session, its state or its controller is missing.
	 */
	public static String ECOcreateJavaObject(String pThreadID, String 
		pClassName, String pClassPath, String pName, boolean pClassOnly){

		String retval;
		CoreObject lcoreObj;
		ThreadState lstateObj;
		ThreadControl lcontrol;

		retval = "";
		lcoreObj = getCoreObject(pThreadID);
		lstateObj = null;
		lcontrol = null;

		if(lcoreObj == null){
			return retval;
		}
		lstateObj = lcoreObj.getThreadStateObject();
		lcontrol = lcoreObj.getThreadController();
		if(lstateObj == null){
			return retval;
		}
		if(lcontrol == null){
			return retval;
		}

		// Writes the object ID on every call, null when no name is given, so an ID left by an
		// earlier operation on this session is not carried over.
		if(pName != null){
			lstateObj.setObjectID(pName);
		}
		else{
			lstateObj.setObjectID(null);
		}

		System.out.println("ECOcreateJavaObject: pClassPath = " + pClassPath);
		// Inputs reach the controller only through the shared state object, so all of them are
		// written before executeOpCode and the result is read after it.
		lstateObj.setClassFlag(pClassOnly);
		lstateObj.setClassName(pClassName);
		lstateObj.setClassPath(pClassPath);
		lstateObj.setOpCode("createJavaObject");
		lcontrol.executeOpCode();
		return (String)lstateObj.getResult();
	}

	public static String ECOconstructJavaObject(String pThreadID, String
										pClassID){

		return ECOconstructJavaObject(pThreadID, pClassID, null, null, null);
	}

	/**
	 * Runs the same construction as the other overloads but discards the ID it returns.
	 */
	public static void ECOconstructJavaObject(String pThreadID, String
										pClassID, String pName){

		ECOconstructJavaObject(pThreadID, pClassID, pName,null,null);
	}

	public static String ECOconstructJavaObject(String pThreadID, String
					pClassID, Class[] pTypes, Object[] pParms){

		return ECOconstructJavaObject(pThreadID, pClassID, null, pTypes, pParms);
	}

	/**
	 * Returns the String result of the constructJavaObject op-code, or an empty string on a
	 * missing session, state or controller.
	 */
	public static String ECOconstructJavaObject(String pThreadID, String 
						pClassID, String pName, Class[] pTypes, Object[] pParms){

		String retval;
		CoreObject lcoreObj;
		ThreadState lstateObj;
		ThreadControl lcontrol;

		retval = "";
		lcoreObj = getCoreObject(pThreadID);
		lstateObj = null;
		lcontrol = null;

		if(lcoreObj == null){
			return retval;
		}
		lstateObj = lcoreObj.getThreadStateObject();
		lcontrol = lcoreObj.getThreadController();
		if(lstateObj == null){
			return retval;
		}
		if(lcontrol == null){
			return retval;
		}

		if(pName != null){
			lstateObj.setObjectID(pName);
		}
		else{
			lstateObj.setObjectID(null);
		}
		lstateObj.setClassID(pClassID);
		lstateObj.setMethodTypes(pTypes);
		lstateObj.setMethodParms(pParms);
		lstateObj.setOpCode("constructJavaObject");
		lcontrol.executeOpCode();
		// Clears the flag that ECOsetObjectReturn sets, so such a request applies only to the next
		// construct or call.
		lstateObj.setObjectReturn(false);
		return (String)lstateObj.getResult();
	}

	public static Object ECOcallJavaMethod(String pThreadID, String 
										pObjectID, String pMethodName){

		return ECOcallJavaMethod(pThreadID, pObjectID, pMethodName, null, null);
	}

	public static Object ECOcallJavaMethod(String pThreadID, String 
			pObjectID, String pMethodName, Class[] pTypes, Object[] pParms){
	
		return ECOcallJavaMethod(pThreadID, null, pObjectID, pMethodName,
								pTypes, pParms);
	}

	/**
	 * Passes only the class ID and leaves the object ID null; the instance overloads above do the
	 * reverse.
	 */
	public static Object ECOcallStaticJavaMethod(String pThreadID, String 
			pClassID, String pMethodName, Class[] pTypes, Object[] pParms){
	
		return ECOcallJavaMethod(pThreadID, pClassID, null, pMethodName,
								pTypes, pParms);
	}

	/**
	 * Unlike the create and get paths, failure here returns an empty string typed as Object, not
	 * null.
	 */
	public static Object ECOcallJavaMethod(String pThreadID, String 
			pClassID, String pObjectID, String pMethodName, Class[] pTypes,
												 Object[] pParms){

		// setScales rewrites pParms in place, so the caller's array holds the rounded values after
		// the call.
		if(pTypes != null){
			setScales(pTypes, pParms);
		}
		Object retval;
		ThreadState lstateObj;
		ThreadControl lctrlObj;
		CoreObject lcoreObj;

		retval = null;
		lstateObj = null;
		lctrlObj = null;
		lcoreObj = getCoreObject(pThreadID);
		if(lcoreObj == null){
			return "";
		}
		lstateObj = lcoreObj.getThreadStateObject();
		lctrlObj = lcoreObj.getThreadController();
		if(lstateObj == null){
			return "";
		}
		if(lctrlObj == null){
			return "";
		}

		lstateObj.setMethodName(pMethodName);
		lstateObj.setMethodTypes(pTypes);
		lstateObj.setMethodParms(pParms);
		lstateObj.setClassID(pClassID);
		lstateObj.setObjectID(pObjectID);
		lstateObj.setOpCode("callJavaMethod");
		lctrlObj.executeOpCode();
		// Resets the one-shot flag from ECOsetObjectReturn, as the construct path also does.
		lstateObj.setObjectReturn(false);
		retval = lstateObj.getResult();
		return retval;
	}

	/**
	 * Rounds each argument declared as primitive double or float to 14 decimal places with
	 * half-down rounding and stores the result back into pParms. new BigDecimal(r) takes the exact
	 * binary value, so 1.0/3 (0.3333333333333333148...) becomes 0.33333333333333 before it is
	 * converted back to a double. Parameters declared as Double or Float have the names
	 * java.lang.Double and java.lang.Float, so they are left unrounded. pParms must be at least as
	 * long as pTypes and hold a Double or Float at each matching index, or the cast throws.
	 */
	private static void setScales(Class[] pTypes, Object[] pParms){

		int decimalPlace;
		int len;
		String name;

		decimalPlace = 14;
		len = pTypes.length;
		for(int i = 0; i < len; i++){
			name = pTypes[i].getName();
			System.out.println("class[" + i + "] = " + name);
			if(name.equals(new String("double"))){
				double r = ((Double)pParms[i]).doubleValue();
				BigDecimal bd;
				bd = new BigDecimal(r);
				bd = bd.setScale(decimalPlace, bd.ROUND_HALF_DOWN);
				r = bd.doubleValue();
				System.out.println("new Double:" + r);
				pParms[i] = new Double(r);
			}
			else if(name.equals(new String("float"))){
				float r = ((Float)pParms[i]).floatValue();
				BigDecimal bd;
				// The float is widened to double inside BigDecimal, and floatValue narrows the
				// rounded value back to a float.
				bd = new BigDecimal(r);
				bd = bd.setScale(decimalPlace, bd.ROUND_HALF_DOWN);
				r = bd.floatValue();
				System.out.println("new Float:" + r);
				pParms[i] = new Float(r);
			}
		}
	}

	/**
	 * Only marks the session's state. The mark takes effect on the next ECOconstructJavaObject or
	 * ECOcallJavaMethod, each of which clears it afterwards.
	 */
	public static void ECOsetObjectReturn(String pThreadID, String pObjectID){

		Object retval;
		ThreadState lstateObj;
		CoreObject lcoreObj;

		retval = null;
		lstateObj = null;
		lcoreObj = getCoreObject(pThreadID);
		if(lcoreObj == null){
			return;
		}
		lstateObj = lcoreObj.getThreadStateObject();
		if(lstateObj == null){
			return;
		}
		lstateObj.setObjectReturn(true);
		return;
	}

	public static void ECOdisposeJavaClass(String pThreadID, String pClassID){

		ECOdisposeJavaObject(pThreadID, pClassID);
		return;
	}

	public static void ECOdisposeJavaObject(String pThreadID, String pObjectID){

		// The copy is taken before any session check, so a null pObjectID throws
		// NullPointerException even when the session is missing.
		String lObjectID = new String(pObjectID); 
		ThreadState lstateObj;
		ThreadControl lctrlObj;
		CoreObject lcoreObj;
		lstateObj = null;
		lctrlObj = null;
		lcoreObj = getCoreObject(pThreadID);
		if(lcoreObj == null){
			return;
		}
		lstateObj = lcoreObj.getThreadStateObject();
		if(lstateObj == null){
			return;
		}
		lctrlObj = lcoreObj.getThreadController();
		if(lctrlObj == null){
			return;
		}
		lstateObj.setObjectID(lObjectID);
		lstateObj.setOpCode("disposeJavaObject");
		lctrlObj.executeOpCode();
		return;
	}

	public static Object ECOgetJavaClass(String pThreadID, String pObjectID){

		return ECOgetJavaObject(pThreadID, pObjectID, true);
	}

	public static Object ECOgetJavaObject(String pThreadID, String pObjectID){

		return ECOgetJavaObject(pThreadID, pObjectID, false);
	}

	/**
	 * Returns null on a missing session, state or controller. Otherwise it returns whatever the
	 * getJavaClass or getJavaObject op-code, chosen by pIsClass, leaves as the result.
	 */
	public static Object ECOgetJavaObject(String pThreadID, String pObjectID,
                                                            boolean pIsClass){

		Object retval;
		String lObjectID;
		ThreadState lstateObj;
		ThreadControl lctrlObj;
		CoreObject lcoreObj;

		retval = null;
		lObjectID = new String(pObjectID);
		lstateObj = null;
		lctrlObj = null;
		lcoreObj = getCoreObject(pThreadID);
		if(lcoreObj == null){
			return retval;
		}
		lstateObj = lcoreObj.getThreadStateObject();
		if(lstateObj == null){
			return retval;
		}
		lctrlObj = lcoreObj.getThreadController();
		if(lctrlObj == null){
			return retval;
		}
		lstateObj.setObjectID(lObjectID);
		if(pIsClass){
			lstateObj.setOpCode("getJavaClass");
		}
		else{
			lstateObj.setOpCode("getJavaObject");
		}
		lctrlObj.executeOpCode();
		retval = lstateObj.getResult();
		return retval;
	}

	/**
	 * Synchronized on the class like the lookup methods, so removal cannot interleave with the
	 * lazy creation or a lookup in getCoreObject.
	 */
	public static synchronized void ECOdisposeJavaSession(String pThreadID){

		String retval = "";
		if(mList == null){
			return;
		}
		mList.removeThread(pThreadID);
		return;
	}

	/**
	 * The cast always receives a non-null Long, because with pInfo 1 both the no-session path
	 * through getJError and the state path wrap the code in a Long.
	 */
	public static long ECOgetLastJavaError(String pThreadID){

		Long lobj;
		long retval;
		lobj = null;
		retval = 0;
		lobj = (Long)ECOgetLastJavaErr(pThreadID, 1);
		retval = lobj.longValue();
		return retval;
	}

	public static String ECOgetLastJavaErrorText(String pThreadID){

		return (String)ECOgetLastJavaErr(pThreadID, 2);
	}
	
	public static String ECOgetLastJVMErrorText(String pThreadID){

		return (String)ECOgetLastJavaErr(pThreadID, 3);
	}
	
	/**
	 * pInfo selects the answer: 1 gives the numeric code as a Long, 2 the error text, and any
	 * other value the JVM text. When the session or its state is missing, the local codes 1 or 2
	 * are reported through getJError instead. For example, ECOgetLastJavaError returns 1 for an
	 * unknown session ID.
	 */
	public static Object ECOgetLastJavaErr(String pThreadID, long pInfo){

		int kNoThreadID = 1;
		int kINoState = 2;
		int kNoThreadStart = 3;
		Object retval;
		ThreadState lstateObj;
		CoreObject lcoreObj;

		retval = null;
		lstateObj = null;
		lcoreObj = getCoreObject(pThreadID);
		if(lcoreObj == null){
			retval = getJError(kNoThreadID, pInfo);
			return retval;
		}
		lstateObj = lcoreObj.getThreadStateObject();
		if(lstateObj == null){
			retval = getJError(kINoState, pInfo);
			return retval;
		}
		
		if(pInfo == 1){
			retval = new Long(lstateObj.getJavaError());
		}
		else if(pInfo == 2){
			retval = lstateObj.getJavaErrorText();
		}
		else{
			retval = lstateObj.getJavaJVMText();		
		}

		return retval;
	}
	
	/**
	 * Hands the whole array to the session as data and returns the result of the
	 * createObjectsFromList op-code, or null on a missing session, state or controller.
	 */
	public static Object ECOcreateObjectsFromList(String pThreadID,
												Object[] pArray){
		Object retval;
		CoreObject lcoreObj;
		ThreadState lstateObj;
		ThreadControl lctrlObj;

		retval = null;
		lstateObj = null;
		lcoreObj = getCoreObject(pThreadID);
		if(lcoreObj == null){
			return null;
		}
		lstateObj = lcoreObj.getThreadStateObject();
		if(lstateObj == null){
			return retval;
		}
		lctrlObj = lcoreObj.getThreadController();
		if(lctrlObj == null){
			return retval;
		}
		lstateObj.setDataArray(pArray);
		lstateObj.setOpCode("createObjectsFromList");
		lctrlObj.executeOpCode();
		retval = lstateObj.getResult();
		return retval;
	}
	
	/**
	 * Returns 0 when the class description has a dot after its first character, and 1 otherwise.
	 * For example, an Integer gives "class java.lang.Integer" and 0, while an int[] gives "class
	 * [I" and 1; a class in the default package also gives 1. A null pObject throws.
	 */
	public static int ECOisClassPrimitive(Object pObject){

		int lresult;
		Class lclass;
		String cname;

		lresult = 1;
		lclass = null;
		cname = null;

		lclass = pObject.getClass();

		cname = lclass.toString();
		if(cname.indexOf(".") > 0){
			lresult = 0;
		}

		return lresult;
	}

	/**
	 * Returns slot 1 of getObjectType. Single wrapper, String, Object and Date instances also give
	 * 1, so this value separates int[] from Integer[] only for arrays.
	 */
	public static int ECOisPrimitive(Object pObject){

		int retval[];
		retval = getObjectType(pObject);
		return retval[ 1 ];
	}

	/**
	 * Flattens a one-level array of a recognised element type into text, putting the delimiter
	 * after each element, including the last. For example, int[]{1, 2} gives
	 * "1<%omjdelim%>2<%omjdelim%>". Non-arrays, Object[], Vector and unrecognised or nested arrays
	 * match neither switch case and give an empty string.
	 */
	public static String ECOgetArrayContents(Object pObject){

		String delim = new String("<%omjdelim%>");
		StringBuffer buffer = new StringBuffer();
		int retval[];
		retval = getObjectType(pObject);
		if(retval[2] == 1 && retval[1] == 1){
			switch(retval[0]){
				case kChar:	{
					char[] arr = (char[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i] + delim);
					}
					break;
				}
				case kBoolean: {
					boolean[] arr = (boolean[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i] + delim);
					}
					break;
				}
				case kInteger: {
					int[] arr = (int[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i] + delim);
					}
					break;
				}
				case kDouble: {
					double[] arr = (double[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i] + delim);
					}
					break;
				}
				case kFloat: {
					float[] arr = (float[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i] + delim);
					}
					break;
				}
				case kLong: {
					long[] arr = (long[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i] + delim);
					}
					break;
				}
				case kByte: {
					byte[] arr = (byte[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i] + delim);
					}
					break;
				}
				case kShort: {
					short[] arr = (short[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i] + delim);
					}
					break;
				}
			}
		}
		
		else if(retval[2] == 1 && retval[1] == 0){
			// Arrays of boxed values and strings; a null element throws when it is unboxed or
			// converted.
			switch(retval[0]){
				case kChar:	{
					Character[] arr = (Character[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i].charValue() + delim);
					}
					break;
				}
				case kBoolean: {
					Boolean[] arr = (Boolean[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i].booleanValue() + delim);
					}
					break;
				}
				case kInteger: {
					Integer[] arr = (Integer[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i].intValue() + delim);
					}
					break;
				}
				case kDouble: {
					Double[] arr = (Double[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i].doubleValue() + delim);
					}
					break;
				}
				case kFloat: {
					Float[] arr = (Float[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i].floatValue() + delim);
					}
					break;
				}
				case kString: {
					String[] arr = (String[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i].toString() + delim);
					}
					break;
				}
				case kLong: {
					Long[] arr = (Long[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i].longValue() + delim);
					}
					break;
				}
				case kByte: {
					Byte[] arr = (Byte[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i].byteValue() + delim);
					}
					break;
				}
				case kShort: {
					Short[] arr = (Short[])pObject;
					for(int i = 0; i < arr.length; i++){
						buffer.append(arr[i].shortValue() + delim);
					}
					break;
				}
				// Formats each date as year-month-day hour:minute:second.millis in the default
				// time zone of the GregorianCalendar. Every field except the year is zero-padded;
				// for example, month 3 becomes 03, millisecond 7 becomes 007 and millisecond 45
				// becomes 045.
				case kDate: {
					Date[] arr = (Date[])pObject;
					for(int i = 0; i < arr.length; i++){
						Calendar calendar = new GregorianCalendar();
						calendar.setTime(arr[i]);
						String monthStr = null;
						// Calendar.MONTH counts from 0, hence the +1.
						int month = calendar.get(Calendar.MONTH) + 1;
						if(month < 10){
							monthStr = new String("0"+month);
						}
						else{
							monthStr = new String(""+month);
						}
					
						String dayStr = null;
						int day = calendar.get(Calendar.DATE);
						if(day < 10){
							dayStr = new String("0"+day);
						}
						else{
							dayStr = new String(""+day);
						}

						String hourStr = null;
						// HOUR_OF_DAY gives 0 to 23, so no AM/PM marker is needed.
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						if(hour < 10){
							hourStr = new String("0"+hour);
						}
						else{
							hourStr = new String(""+hour);
						}

						String minuteStr = null;
						int minute = calendar.get(Calendar.MINUTE);
						if(minute < 10){
							minuteStr = new String("0"+minute);
						}
						else{
							minuteStr = new String(""+minute);
						}

						String secondStr = null;
						int second = calendar.get(Calendar.SECOND);
						if(second < 10){
							secondStr = new String("0"+second);
						}
						else{
							secondStr = new String(""+second);
						}

						String millisecondStr = null;
						int millisecond = calendar.get(Calendar.MILLISECOND);
						if(millisecond < 10){
							millisecondStr = 
								new String("00"+millisecond);
						}
						else if(millisecond < 100){
							millisecondStr = 
								new String("0"+millisecond);
						}
						else{
							millisecondStr = 
								new String(""+millisecond);
						}

						buffer.append(calendar.get(Calendar.YEAR) + "-");
						buffer.append(monthStr + "-"); 
						buffer.append(dayStr + " "); 
						buffer.append(hourStr + ":");
						buffer.append(minuteStr + ":");
						buffer.append(secondStr + ".");
						buffer.append(millisecondStr + delim);
					}
					break;
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Returns slot 2 of getObjectType: 1 for recognised or unrecognised arrays and for Vector, 0
	 * otherwise.
	 */
	public static int ECOisArray(Object pObject){

		int retval[] = getObjectType(pObject);
		return retval[2];
	}

	public static int ECOgetObjectType(Object pObject){

		int retval[] = getObjectType(pObject);
		return retval[0];
	}

	/**
	 * Returns Class.toString, which keeps the "class " prefix, for example "class [I" for an
	 * int[]; a null pObject throws.
	 */
	public static String ECOgetClassName(Object pObject){

		Class lclass = pObject.getClass();
		String lstr = lclass.toString();
		return lstr;
	}

	// Returns { type code, primitive flag, array flag } for the object's class.
	private static int[] getObjectType(Object pObject){

		int[] retval = new int[ 3 ];

		// Twenty parallel entries: typearray holds a name to match, and typemap holds the code
		// reported for it. Each wrapper appears both as its full class name and as the one-letter
		// JVM descriptor of its primitive, which is how the class name of a primitive array ends.
		String[] typearray = new String[ 20 ];
		int[] typemap = new int[ 20 ];
		typemap[ 0 ] = kInteger;
		typemap[ 1 ] = kInteger;
		typearray[ 0 ] = new String("java.lang.Integer");
		typearray[ 1 ] = new String("I");

		typemap[ 2 ] = kLong;
		typemap[ 3 ] = kLong;
		typearray[ 2 ] = new String("java.lang.Long");
		typearray[ 3 ] = new String("J");

		typemap[ 4 ] = kShort;
		typemap[ 5 ] = kShort;
		typearray[ 4 ] = new String("java.lang.Short");
		typearray[ 5 ] = new String("S");

		typemap[ 6 ] = kBoolean;
		typemap[ 7 ] = kBoolean;
		typearray[ 6 ] = new String("java.lang.Boolean");
		typearray[ 7 ] = new String("Z");
		
		typemap[ 8 ] = kFloat;
		typemap[ 9 ] = kFloat;
		typearray[ 8 ] = new String("java.lang.Float");
		typearray[ 9 ] = new String("F");

		typemap[ 10 ] = kDouble;
		typemap[ 11 ] = kDouble;
		typearray[ 10 ] = new String("java.lang.Double");
		typearray[ 11 ] = new String("D");

		typemap[ 12 ] = kByte;
		typemap[ 13 ] = kByte;
		typearray[ 12 ] = new String("java.lang.Byte");
		typearray[ 13 ] = new String("B");

		typemap[ 14 ] = kChar;
		typemap[ 15 ] = kChar;
		typearray[ 14 ] = new String("java.lang.Character");
		typearray[ 15 ] = new String("C");

		typemap[ 16 ] = kString;
		typearray[16] = new String("java.lang.String");

		typemap[ 17 ] = kObject;
		typearray[17] = new String("java.lang.Object");

		typemap[ 18 ] = kVector;
		typearray[ 18 ] = new String("java.util.Vector");

		typemap[ 19 ] = kDate;
		typearray[ 19 ] = new String("java.util.Date");

		// All zeros is the answer for null and for any unrecognised non-array class.
		retval[ 0 ] = retval[ 1 ] = retval[ 2 ] = 0;

		boolean lresult = false;
		Class lclass = null;
		String ltmp = null;
		String ltmp1 = null;
		int i = 0;

		if(pObject == null){
			return retval;
		}

		lclass = pObject.getClass();

		String lstr = lclass.toString();

		// The first pass matches non-array classes by exact class description, so subclasses are
		// not recognised. A wrapper, String, Object or Date instance gets its code and primitive
		// flag 1; for example, an Integer gives {kInteger, 1, 0}.
		for(i = 0; i < 20; i += 1){
			ltmp = "class " + typearray[ i ];
			ltmp1 = "class L" + typearray[i] + ";";
			if((lstr.compareTo(ltmp) == 0) ||
				(lstr.compareTo(ltmp1) == 0)){
					retval[ 0 ] = typemap[ i ];
					if(lstr.compareTo(ltmp1) == 0){
						if(ltmp1.indexOf("L") < 0){
							retval[1] = 1;
						}
					}
					else{
						// The plain form gets flag 1 even when the name holds an L, as java.lang.Long does.
						if(ltmp.indexOf("class L") < 0){
							retval[ 1] = 1;
						}
					}
					// A Vector is reported as a non-primitive array {kVector, 0, 1}, and lresult
					// makes the method skip the array pass.
					if(retval[ 0 ] == kVector){
						lresult = true;
						retval[ 1 ] = 0;
						retval[ 2 ] = 1;
					}
					break;
			}
		}

		// The second pass matches one-dimensional arrays. The plain form "class [I" has no L and
		// gives primitive flag 1, while the element-class form "class [Ljava.lang.Integer;"
		// contains an L and leaves the flag 0. So int[] gives {kInteger, 1, 1} and Integer[] gives
		// {kInteger, 0, 1}.
		if(!lresult){
			boolean found = false;
			for(i = 0; i < 20; i += 1){
				ltmp = "class [" + typearray[ i ];
				ltmp1 = "class [L" + typearray[i] + ";";
				if((lstr.compareTo(ltmp) == 0) ||
					(lstr.compareTo(ltmp1) == 0)){
						found = true;
						retval[ 0 ] = typemap[ i ];
						if(lstr.compareTo(ltmp1) == 0){
							if(ltmp1.indexOf("L") < 0){
								retval[1] = 1;
							}
							if(ltmp1.indexOf("[") >= 0){
								retval[ 2 ] = 1;
							}
						}
						else{
							if(ltmp.indexOf("L") < 0){
								retval[ 1 ] = 1;
							}
							if(ltmp.indexOf("[") >= 0){
								retval[ 2 ] = 1;
							}
						}
						break;
				}
			}
			// Any other array, such as int[][], is still flagged as an array but with type code 0.
			if(!found){
				if(lstr.indexOf("[") >= 0){
					retval[ 2 ] = 1;
				}
			}
		}
				
		return retval;
	}	

	/**
	 * The array's elements start as null.
	 */
	public static Date[] ECOcreateDateArray(int pArrayLength){

		Date[] retval = new Date[pArrayLength];
		return retval;
	}
		
	/**
	 * Joins the first pLength elements of a Character[], and a pLength of 1 or less returns only
	 * the first element. For example, ['a','b','c'] with pLength 2 gives "ab". It returns null
	 * when the array or its first element is null; an empty array, a later null element or a
	 * pLength beyond the array length throws.
	 */
	public static String ECOconvertCharToString(Object p1, int pLength){
		int i = 0;
		String retval = null;

		if(p1 == null){
			return retval;
		}
			
		Character[] c1 = (Character[])p1;
		if(c1[0] == null){
			return retval;
		}
		
		retval = new String(c1[0].toString());
		if(pLength > 1){
			for(i = 1; i < pLength; i++){
				retval += c1[i].toString();
			}
			return retval;
		}
		else{
			return retval;
		}
	}

	/**
	 * Converts a char[] to a String directly, returning null for null input.
	 */
	public static String ECOconvertCharToString(Object p1){
		
		String retval = null;
		
		if(p1 == null){
			return retval;
		}
			
		char[] c1 = (char[])p1;
		retval = new String(c1);

		return retval;
	}
		
	/**
	 * Returns a char[] when isPrimitive is 1 and a Character[] otherwise, matching the two
	 * ECOconvertCharToString overloads. In the boxed branch, o1 is assigned only inside the loop,
	 * so an empty string returns null there.
	 */
	public static Object ECOconvertStringToCharacter(Object p1, int isPrimitive){
			
		String s1 = (String)p1;
		Object o1 = null;

		if(isPrimitive != 1){ 
			int clen = s1.length();
			int i = 0;
			char[] pc1 = s1.toCharArray();
			Character[] c1 = new Character[clen];
			for(i = 0; i < clen; i++){
				c1[i] = new Character(pc1[i]);
				o1 = c1;
			}	
			return o1;
		}

		char[] c1 = s1.toCharArray();
		o1 = c1;	
		return o1;
	}
		
	/**
	 * Builds the answer for a failure found before a session state exists: pInfo 1 gives the code
	 * as a Long, 2 gives the text from mResourceTable, and any other value gives null.
	 * mResourceTable exists here because getCoreObject has already run.
	 */
	private static Object getJError(long pID, long pInfo){
		Object retval = null;
		long errcode = 0;
		String  errtext = "";
		String  JVMtext = "";

		if(pInfo == 1){
			errcode = pID;
			retval = Long.valueOf(errcode);
		}
		else if(pInfo == 2){
			errtext = mResourceTable.getResourceString(pID);
			retval = errtext;
		}
 		return retval;	
	}
	
}
