package JavaCore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Describes, through reflection, the public constructors and methods of a Java class for Omnis.
 * Each entry ends up as one six-slot methodinfo array.
 */
public final class listmethods
{
	public static final int kWaiting = 0;
	public static final int kExecuting = 1;
	public static final int kReady = 2;
	public static final int kStopped = 3;
	public static final int kInvalid = 999;
	public static CoreList mList = null;
	public static StringTable mResourceTable = null;
	public static final int	kChar = 1;
	public static final int	kBoolean = 2;
	public static final int	kInteger = 3;
	public static final int	kDouble = 4;
	public static final int	kFloat = 5;
	public static final int	kString = 6;
	public static final int	kObject = 7;
	public static final int kLong = 8;
	public static final int	kByte = 9;
	public static final int	kShort = 10;
	public static final int kByteStream = 11;
	public static final int kVector = 12;
	public static final int kDate = 13;
	public static final int fftNone = 20;
	public static final int	fftCharacter = 21;
	public static final int	fftBoolean = 22;
	public static final int fftDate = 23;
	public static final int	fftSequence = 24;
	public static final int	fftNumber = 25;
	public static final int	fftInteger = 26;
	public static final int	fftPicture = 27;
	public static final int	fftBinary = 28;
	public static final int	fftList = 29;
	public static final int	fftRdef = 30;
	public static final int	fftCrb = 31;
	public static final int	fftFieldname = 32;
	public static final int	fftItemref = 33;
	public static final int	fftCalc = 34;
	public static final int	fftConstant = 35;
	public static final int	fftRow = 36;
	public static final int	fftObject = 37;
	public static boolean debugOn = true;
	
	/**
	 * Empty Constructor
	 */
	public listmethods() { }
	
	/*
	 * Member class.
	 */
	public class methodinfo implements java.io.Serializable,
					java.lang.Comparable
	{
		/**
		 * Slots: 0 name; 1 return-type array from getClassInfoForOmnis; 2 parameter array of
		 * Object[2] {formatted class name, type array}; 3, 4 and 5 the duplicate, reserved and
		 * hidden flags.
		 */
		private Object[] mMethodInfo = new Object[6];
		private String mMethodKey;
		private String mMethodParms;
		
		/**
		 * Custom serialization method.
		 */
		private void writeObject(java.io.ObjectOutputStream out)
	     	throws java.io.IOException
		{
			out.defaultWriteObject();
		}
		/**
		 * Custom deserialization method.
		 */
		private void readObject(java.io.ObjectInputStream in)
	     	throws java.io.IOException, ClassNotFoundException
		{
			in.defaultReadObject();
		}
	
		public int compare(Object o1, Object o2)
	    	throws ClassCastException
	    {
			ClassCastException e = new ClassCastException();
			Class l1 = o1.getClass();
			Class l2 = o2.getClass();
			if(l1.equals(l2))
			{
				String k1,k2;
				methodinfo m1 = (methodinfo) o1;
				methodinfo m2 = (methodinfo) o2;
				k1 = m1.getMethodKey();
				k2 = m2.getMethodKey();
				return(k1.compareTo(k2));
			}
			else
			{
				throw e;
			}
	    }
		
		/**
		 * Ordering and equality use only mMethodKey. A TreeSet therefore keeps the first entry
		 * added for a key and drops later ones with the same key. The key must be set before
		 * insertion, since a null key throws NullPointerException here.
		 */
		public int	compareTo(Object obj)
			throws ClassCastException
		{
			ClassCastException e = new ClassCastException();
			Class l1 = obj.getClass();
			Class l2 = this.getClass();
			if(l1.equals(l2))
			{
				String k1, k2;
				methodinfo m1 = (methodinfo) obj;
				k1 = mMethodKey;
				k2 = m1.getMethodKey();
				return(k1.compareTo(k2));
			}
			else
			{
				throw e;
			}
		}
		
		public boolean equals(Object obj)
		{
			boolean lresult = false;
			Class l1 = obj.getClass();
			Class l2 = this.getClass();
			if(l1.equals(l2))
			{	
				String k1,k2;
				methodinfo m1 = (methodinfo) obj;
				k1 = mMethodKey;
				k2 = m1.getMethodKey();
				if(k1.compareTo(k2)==0)
				{
					lresult = true;
				}
			}
			else
			{
				lresult = false;
			}
			return(lresult);
		}
	
		public methodinfo()
		{
			mMethodInfo[0] = null; /* name = first field. */
			mMethodInfo[1] = null; // array of ret Object (Integer,Integer,String,Integer,Integer)
			mMethodInfo[2] = null; //  array of Object[]
			mMethodInfo[3] = new Integer(0); // 4th field = duplicate name
			mMethodInfo[4] = new Integer(0); // 5th = Reserved flag
			mMethodInfo[5] = new Integer(0); // 6th = Hidden flag
			mMethodKey = null;
			mMethodParms = null;
		}
		
		/**
		 * Copies the six references into a new array, so renaming this object leaves the source's
		 * slots alone. pInfo needs at least six elements.
		 */
		public methodinfo(Object[] pInfo)
		{
			mMethodInfo[0] = pInfo[0];
			mMethodInfo[1] = pInfo[1];
			mMethodInfo[2] = pInfo[2];
			mMethodInfo[3] = pInfo[3];
			mMethodInfo[4] = pInfo[4];
			mMethodInfo[5] = pInfo[5];
			mMethodKey = null;
			mMethodParms = null;
		}
		
		public void setMethodKey(String pName)
		{
			mMethodKey = pName;
		}
		
		public String getMethodKey()
		{
			return(mMethodKey);
		}
		
		public void setMethodParms(String pName)
		{
			mMethodParms = pName;
		}
		
		public String getMethodParms()
		{
			return(mMethodParms);
		}
		
		public void setMethodName(String pName)
		{
			mMethodInfo[0] = pName;
		}
		
		public String getMethodName()
		{
			return((String) mMethodInfo[0]);
		}
		
		public void setReturnType(Object[] pInfo)
		{
			mMethodInfo[1] = pInfo;
		}
		
		public void setParameters(Object[] pParms)
		{
			mMethodInfo[2] = pParms;
		}
		
		public void setDuplicate(int pFlag)
		{
			Integer lint = new Integer(pFlag);
			mMethodInfo[3] = lint;
		}
		
		public void setReserved(int pFlag)
		{
			Integer lint = new Integer(pFlag);
			mMethodInfo[4] = lint;
		}
		
		public void setHidden(int pFlag)
		{
			Integer lint = new Integer(pFlag);
			mMethodInfo[5] = lint;
		}
		
		public boolean hasParameters()
		{
			boolean lresult = false;
			if(mMethodInfo[2]!=null)
			{
				lresult = true;
			}
			return(lresult);
		}
		
		public boolean hasReturnType()
		{
			boolean lresult = false;
			if(mMethodInfo[1]!=null)
			{
				lresult = true;
			}
			return(lresult);
		}
		
		public boolean isDuplicate()
		{
			int lval = 0;
			boolean lresult = false;
			Integer lobj = null;
			/* mMethodInfo[3] = duplicate name flag */
			if(mMethodInfo[3]!=null) {
				lobj = (Integer) mMethodInfo[3];
				lval = lobj.intValue();
				/* check for a 1 in the duplicate element */
				if(lval==1)
				{
					lresult = true;
				}
			}
			return(lresult);
		}
	
		/**
		 * Returns the live array; findDuplicateMethods hands these arrays out directly.
		 */
		public Object[] getMethodData()
		{
			return(mMethodInfo);
		}
		
		public String getMethodReport()
		{
			String lresult = "method name = ";
			lresult = lresult + (String)mMethodInfo[0] + ",duplicate = " + 
			mMethodInfo[3] + ", hidden = " + mMethodInfo[5];
			return(lresult);
		}
		
	}

	/*
	 * Method to display the OOP type values. 
	 */
	public static void displaytypeinfo(String pName, Object[] pInfo)
	{
		try
		{
			// Expects the five-slot layout from getClassInfoForOmnis. All reads come before any
			// output, so a shorter array prints nothing.
			Integer jctype = (Integer) pInfo[0];
			Integer omtype = (Integer) pInfo[1];
			String jsig = (String) pInfo[2];
			Integer isbasetype = (Integer) pInfo[3];
			Integer isarray = (Integer) pInfo[4];
			System.out.println("Name              : " + pName);
			System.out.println("JavaCore Type     : " + jctype);
			System.out.println("Omnis fft Type    : " + omtype);
			System.out.println("JavaCore Signature: " + jsig);
			System.out.println("is base type      : " + isbasetype);
			System.out.println("is array          : " + isarray);
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
		
		}
	}
	/*
	 * Returns an array of Objects which map the Java Type information
	 * into representative JavaCore and Omnis values. 
	 */
	public static Object[] getClassInfoForOmnis(Class pClass)
	{
		int entries = 12;
		// Slots: 0 JavaCore k-code, 1 fft code, 2 signature, 3 is 1 for a primitive, 4 is 1 for an
		// array. The fallback below ensures slot 0 is never left null.
		Object[] retval = new Object[5];
		int[] jcoretypes = new int[entries];
		int[] omnistypes = new int[entries];
		String[] lclasstypes = new String[entries];
		String[] lbasetypes = new String[entries];
		String[] lbasesigs = new String[entries];
		String[] ljcoresig = new String[entries];
		
		jcoretypes[0] = kInteger;
		omnistypes[0] = fftInteger;
		lclasstypes[0] = new String("java.lang.Integer");
		lbasetypes[0] = new String("int");
		lbasesigs[0] = new String("I");
		ljcoresig[0] = new String("Integer");
		
		jcoretypes[1] = kLong;
		omnistypes[1] = fftInteger;
		lclasstypes[1] = new String("java.lang.Long");
		lbasetypes[1] = new String("long");
		lbasesigs[1] = new String("J");
		ljcoresig[1] = new String("Long");
		
		jcoretypes[2] = kShort;
		omnistypes[2] = fftInteger;
		lclasstypes[2] = new String("java.lang.Short");
		lbasetypes[2] = new String("short");
		lbasesigs[2] = new String("S");
		ljcoresig[2] = new String("Short");
		
		jcoretypes[3] = kBoolean;
		omnistypes[3] = fftBoolean;
		lclasstypes[3] = new String("java.lang.Boolean");
		lbasetypes[3] = new String("boolean");
		lbasesigs[3] = new String("Z");
		ljcoresig[3] = new String("Boolean");
		
		jcoretypes[4] = kFloat;
		omnistypes[4] = fftNumber;
		lclasstypes[4] = new String("java.lang.Float");
		lbasetypes[4] = new String("float");
		lbasesigs[4] = new String("F");
		ljcoresig[4] = new String("Float");
		
		jcoretypes[5] = kDouble;
		omnistypes[5] = fftNumber;
		lclasstypes[5] = new String("java.lang.Double");
		lbasetypes[5] = new String("double");
		lbasesigs[5] = new String("D");
		ljcoresig[5] = new String("Double");
		
		jcoretypes[6] = kByte;
		omnistypes[6] = fftBinary;
		lclasstypes[6] = new String("java.lang.Byte");
		lbasetypes[6] = new String("byte");
		lbasesigs[6] = new String("B");
		ljcoresig[6] = new String("Byte");
		
		jcoretypes[7] = kChar;
		omnistypes[7] = fftCharacter;
		lclasstypes[7] = new String("java.lang.Character");
		lbasetypes[7] = new String("char");
		lbasesigs[7] = new String("C");
		ljcoresig[7] = new String("Char");
		
		jcoretypes[8] = kString;
		omnistypes[8] = fftObject;
		lclasstypes[8] = new String("java.lang.String");
		lbasetypes[8] = new String("reserved");
		lbasesigs[8] = new String("reserved");
		ljcoresig[8] = new String("String");
		
		jcoretypes[9] = kObject;
		omnistypes[9] = fftObject;
		lclasstypes[9] = new String("java.lang.Object");
		lbasetypes[9] = new String("reserved");
		lbasesigs[9] = new String("reserved");
		ljcoresig[9] = new String("Object");
		
		jcoretypes[10] = kVector;
		omnistypes[10] = fftObject;
		lclasstypes[10] = new String("java.util.Vector");
		lbasetypes[10] = new String("reserved");
		lbasesigs[10] = new String("reserved");
		ljcoresig[10] = new String("Vector");
		
		jcoretypes[11] = kDate;
		omnistypes[11] = fftObject;
		lclasstypes[11] = new String("java.util.Date");
		lbasetypes[11] = new String("reserved");
		lbasesigs[11] = new String("reserved");
		ljcoresig[11] = new String("Date");
		
		int i = 0;
		String lsig = null;
		String lbsig = null;
		String lbsigarr = null;
		String lclassname = pClass.toString();
		boolean isarray = pClass.isArray();
		retval[0] = null;
		retval[1] = null;
		retval[2] = null;
		retval[3] = null;
		retval[4] = null;
		
		// Entries are tried in table order. For each entry the boxed class name is tested first,
		// then the primitive name, then the array signature, and the first hit ends the loop.
		// The boxed name is matched as a substring of Class.toString() ("class java.lang.Integer",
		// "class [Ljava.lang.Integer;"); the primitive name ("int") and the signatures ("class [I")
		// must equal it whole, so "class java.awt.Point" is no int.
		for(i=0;i<entries;i++)
		{
			if(lclassname.indexOf(lclasstypes[i])>=0)
			{
				int lbasetype = 0;
				int larrtype = 0;
				
				// A boxed type keeps its JavaCore code but is passed as an object. Integer gives
				// {kInteger, fftObject, "Object", 0, 0}, and Integer[] gives {kInteger, fftList,
				// "[cObjID", 0, 1}.
				lsig = "Object";
				retval[0] = new Integer(jcoretypes[i]);
				retval[1] = new Integer(fftObject);
				retval[2] = lsig;
				retval[3] = new Integer(0); // isbasetype - 0 = false
				if(isarray)
				{
					lsig = "[cObjID";
					larrtype = 1;
					retval[1] = new Integer(fftList);
					retval[2] = lsig;
				}
				else
				{
					larrtype = 0;
				}
				retval[4] = new Integer(larrtype);
				break;
			}
			else
			{
				// An interface reaches this on the first entry, so it leaves the table and gets
				// the generic Object result below.
				if(lclassname.indexOf("interface")>=0)
				{
					break;
				}
			}
			if(lclassname.equals(lbasetypes[i]))
			{
				int larrtype = 0;
				
				retval[0] = new Integer(jcoretypes[i]);
				retval[1] = new Integer(omnistypes[i]);
				retval[2] = ljcoresig[i];
				retval[3] = new Integer(1); // isbasetype - 1 = true
				if(isarray)
				{
					lsig = "[" + ljcoresig[i];
					retval[2] = lsig;
					larrtype = 1;
					// Primitive arrays become lists, except char and byte arrays, which keep
					// fftCharacter and fftBinary. For example, byte[] gives {kByte, fftBinary,
					// "[Byte", 1, 1}.
					if((omnistypes[i]==fftCharacter)||(omnistypes[i]==fftBinary))
						{
						// no change
					}
					else
					{
						retval[1] = new Integer(fftList);
					}
				}
				else
				{
					larrtype = 0;
				}
				retval[4] = new Integer(larrtype);
				break;
			}
			
			// compare the signatures
			lbsig = "class " + lbasesigs[i];
			lbsigarr = "class [" + lbasesigs[i];
			// Primitive arrays land here, since e.g. "class [I" matches none of the names tested
			// above. int[] gives {kInteger, fftList, "[Integer", 1, 1}.
			if((lclassname.equals(lbsig))||
				(lclassname.equals(lbsigarr)))
			{
				int larrtype = 0;
				
				retval[0] = new Integer(jcoretypes[i]);
				retval[1] = new Integer(omnistypes[i]);
				retval[2] = ljcoresig[i];
				retval[3] = new Integer(1); // isbasetype - 1 = true
				if(isarray)
				{
					lsig = "[" + ljcoresig[i];
					retval[2] = lsig;
					larrtype = 1;
					if((omnistypes[i]==fftCharacter)||(omnistypes[i]==fftBinary))
					{
						// no change
					}
					else
					{
						retval[1] = new Integer(fftList);
					}
				}
				else
				{
					larrtype = 0;
				}
				retval[4] = new Integer(larrtype);
				break;
			}
		}
		// nothing matched: treat it as a generic object
		if(retval[0]==null) {
			lsig = "Object";
			int larrtype = 0;
			
			retval[0] = new Integer(kObject);
			retval[1] = new Integer(fftObject);
			retval[2] = lsig;
			retval[3] = new Integer(0); // isbasetype - 0 = FALSE
			if(isarray)
			{
				lsig = "[cObjID";
				larrtype = 1;
				retval[1] = new Integer(fftList);
				retval[2] = lsig;
			}
			else
			{
				larrtype = 0;
			}
			retval[4] = new Integer(larrtype);
		}
		
		return(retval);
	}
	/*
	 * Builds a key from the hash code of the
	 * parameter string, wrapped in braces.
	 */
	public String mangleParms(String pString)
	{
		// Example: a hash code of -42 gives "{n42}", so the key holds only digits, braces and 'n'.
		String mangledname = "{" + pString.hashCode() + "}";
		// the hash code is printed in base 10, so get rid of
		// the negative symbol.
		mangledname = mangledname.replace('-','n');
		return(mangledname);
	}
	
	public String formatClassName(String pString)
	{
		String lresult = null;
		
		String lbyte = "class [B";
		String lchar = "class [C";
		String lbool = "class [Z";
		String lint = "class [I";
		String llong = "class [J";
		String lshort = "class [S";
		String lfloat = "class [F";
		String ldouble = "class [D";
		String lcarray = "class [L";
		
		// Exact matches turn primitive arrays into source form, e.g. "class [I" into "int[]".
		// Non-array names such as "int" come back unchanged.
		if(pString.compareTo(lbyte)==0)
		{
			lresult = "byte[]";
		} 
		else if(pString.compareTo(lchar)==0)
		{
			lresult = "char[]";
		}
		else if(pString.compareTo(lbool)==0)
		{
			lresult = "boolean[]";
		}
		else if(pString.compareTo(lint)==0)
		{
			lresult = "int[]";
		}
		else  if(pString.compareTo(llong)==0)
		{
			lresult = "long[]";
		}
		else  if(pString.compareTo(lshort)==0)
		{
			lresult = "short[]";
		}
		else  if(pString.compareTo(lfloat)==0)
		{
			lresult = "float[]";
		}
		else if(pString.compareTo(ldouble)==0)
		{
			lresult = "double[]";
		}
		else if(pString.indexOf(lcarray)>=0)
		{
			// Example: "class [Ljava.lang.String;" becomes "class java.lang.String[]", keeping the
			// "class " prefix. "class [[I" matches no test and is returned as given.
			int idx = pString.indexOf("[L");
			StringBuffer lbuf = new StringBuffer(pString);
			// index to obj name is [L
			lbuf.delete(idx,idx + 2);
			// remove the trailing ;
			lbuf.deleteCharAt(lbuf.length()-1);
			lbuf.append("[]");
			lresult = new String(lbuf);
		}
		else
		{
			lresult = pString;
		}
		return(lresult);
	}
	
	/*
	 * A brute force check instead of getModifiers():
	 * a method counts as private when the word public
	 * does not occur in its string form.
	 */
	public boolean isPrivate(Method pMethod)
	{
		boolean lisPrivate = false;
		String lpriv = "public";
		String lmethname = null;
		String lmethstring = null;
		
		lmethname = pMethod.getName();
		lmethstring = pMethod.toString();
		int nameidx = 0;
		int prividx = 0;
		nameidx = lmethstring.indexOf(lmethname);
		prividx = lmethstring.indexOf(lpriv);
		
		// The method name always occurs in Method.toString(), so nameidx is not negative and the
		// inner test is true whenever "public" is absent. Protected and package-private methods
		// therefore count as private.
		if(prividx<0)
		{
			if(prividx < nameidx)
			{
				lisPrivate = true;
			}
			else
			{
				lisPrivate = false;
			}
		}
		else
		{
			lisPrivate = false;
		}
		 
		 return(lisPrivate);
	}
	
	public TreeSet listAllConstructors(Class pClass, TreeSet pList)
	{
		int i=0,j=0,type=0,vcount=0;
		methodinfo linfo = null;
		TreeSet methodlist = pList;
		String dbgname = null;
		String dbgparms = "(";
		String lretname = null;
		String lsparms = new String("$createobject");
		Vector paramlist = null;
		
		// if there are no constructors... make one up.
		Constructor[] lcon = null;
		lcon = pClass.getConstructors();
	
		boolean hasparms = false;
		if(lcon==null) { 
			linfo = new methodinfo();
			linfo.setMethodName(lsparms);
			linfo.setMethodKey(lsparms);
			// Add this to our list of objects...
			methodlist.add(linfo);
			return(methodlist);
		}
		else { 
			if(lcon.length > 0){
		   for (i=0;i<lcon.length;i++)
		   {
			   linfo = new methodinfo();
			   paramlist = new Vector();
			   Object[] typeinfo = null;
			   Object[] methstruct = new Object[5];
			   Class[] lparms = lcon[i].getParameterTypes();
		   	   // lsparms is overwritten with parameter type names below, so the name is restored
		   	   // on every pass.
		   	   lsparms = "$createobject";
		   	   vcount++;
		   	   linfo.setMethodName(lsparms);
			   linfo.setMethodKey(lsparms);
		   	   // Taken together, these branches flag every constructor as a duplicate when there
		   	   // is more than one public constructor, and none when there is exactly one.
		   	   if(vcount==1) {
		   	   	// only set this flag if there are more than one constructors.
		   	   	if(lcon.length > 1) {
		   	   		linfo.setDuplicate(1);
		   	   	}
		   	   }
			   else
			   {
			   	if(vcount>1)
			   	{
			   		linfo.setDuplicate(1);
			   	}
			   }
			   // Do we have any parameters? This would be a new signature.
			   if(lparms!=null) {
			   	if(lparms.length > 0)
			   	{
			   		hasparms = true;
					// Translate the information for OOP.
					for(j=0;j<lparms.length;j++)
					{
						Object[] lparmlist = new Object[2];
						Object[] lparminfo = null;				
				   		lsparms = lparms[j].toString();
				   		lsparms = formatClassName(lsparms);
						dbgparms = dbgparms + lsparms + ",";
				   		lparmlist[0] = lsparms;
						lparminfo = getClassInfoForOmnis(lparms[j]);
				   		lparmlist[1] = lparminfo;
				   		// Add the new element to our vector... 
						paramlist.addElement(lparmlist);
					}
			  	 }
			   }
			   // Try to add the parameter information to the method struct
			   if(paramlist.size() > 0)
			   {
			   		linfo.setParameters(paramlist.toArray());
			   		// Several constructors may share the name $createobject
			   		// with different signatures, e.g.
			   		// $createObject((String)X)
			   		// $createObject((int[])A,(double)b,(String)c)
			   		// $createObject((byte[])A,(int)b,(int)c)
					// Now we remove the trailing comma and add a final ")"
					StringBuffer lbuf = new StringBuffer(dbgparms);
					lbuf.deleteCharAt(lbuf.length()-1);
					lbuf.append(')');
					dbgparms = new String(lbuf);
					// Now we go the extra step and change the name of
					// this method.
					if(lcon.length > 1) { // more than one constructor. mangle the name
						String lname = linfo.getMethodName();
						lname = lname + mangleParms(dbgparms);
						linfo.setMethodName(lname);
						linfo.setMethodKey(lname);
					}
					linfo.setMethodParms(dbgparms);
			   }
			   paramlist=null;
			   methodlist.add(linfo);
			   // Reset so the next constructor's signature does not carry this one's types.
			   dbgparms  = "(";
		    }
			}
	    }
			
			// This hidden entry has the same key as a no-argument constructor, or as a sole
			// constructor with parameters, so the TreeSet drops it in those cases. It survives
			// only when several constructors exist and all take parameters.
			if(hasparms) { // we had some parms, so add a plain instance here
				lsparms = "$createobject";
				linfo = new methodinfo();
				linfo.setMethodName(lsparms);
				linfo.setMethodKey(lsparms);
				linfo.setHidden(1); // make it hidden
				methodlist.add(linfo);
			}
			return(methodlist);
	}
	/*
	 * Returns pName prefixed with "j" when it clashes with
	 * a reserved word, otherwise null.
	 */
	public static String checkForReservedWords(String pName)
	{
		String lresult = null;
		String reswords = "+NAME+DESC+FULLNAME+TYPE+SUBTYPE+SUBLEN+MINPARMS+MAXPARMS+ASSIGN+CANASSIGN+CANDO+CANOMIT+REF+ATTCOUNT+ATT+" +
			"CHAINCOUNT+CHAIN+METHOD+OBJ+CLASS+LIB+DATA+WIND+GROUP+IDENT+DEFAULT+ATTRIBUTES+INST+ISINHERITED+" +
			"SERIALISE+MAXCACHEDCLASSES+RUNAPPLESCRIPT+GETPRINTERLIST+BRINGOMNISTOFRONT+FINDNAME+FINDIDENT+FIRST+" +
			"LAST+ADD+ADDBEFORE+ADDAFTER+NEXT+PREV+REMOVE+MAKELIST+APPENDLIST+INSERTLIST+COUNT+SENDALL+INSERTLINES+DELETELINES+" +
			"CMETHOD+COBJ+CINST+INHERITED+CTARGET+CRECIPIENT+CFIELD+SESSIONOBJECT+STATEMENTOBJECT+CREATEOBJECT+GETOBJECTVALUE+GETLASTERROR+";
		String lstr = pName;
		// The "+" on both sides makes this a whole-word, case-insensitive test. "count" returns
		// "jcount", while "counter" returns null. The result keeps the original case.
		lstr = "+" + lstr.toUpperCase() + "+";
		if(reswords.indexOf(lstr)>=0)
		{
			lresult = "j" + pName;
		}
		else
			lresult = null;
		return(lresult);
		
	}
	/**
	 * pInfo must be in key order, because each entry is compared only with its neighbours. The
	 * result holds every entry of pList in key order. It is null when pInfo is null or empty, even
	 * if pList already holds constructors.
	 */
	public Object[] findDuplicateMethods(methodinfo[] pInfo, TreeSet pList)
	{
		int i = 0, dupcount = 0;
		boolean hasparms = true;
		String nextname = null;
		String prevname = null;
		String lname = null;
		String lparms = null;
		String ltmp = null;
		String ltmp1 = null;
		methodinfo lstore = null;
		TreeSet methodlist = pList;
		Object[] methdata = null;
		Object[] lresult = null;
		
		if(pInfo!=null)
		{
			if(pInfo.length > 0)
			{
				if(pInfo.length==1)
				{
					lstore = new methodinfo(pInfo[0].getMethodData());
					lstore.setMethodName(pInfo[0].getMethodName());
					lstore.setMethodKey(pInfo[0].getMethodName());
					methodlist.add(lstore);
				}
				else
				{
					for(i=0;i<pInfo.length;i++)
					{
						// The last entry uses prevname as its next name, and the first uses
						// nextname as its previous one, so each compares with the neighbour it
						// has.
						if((i+1)>=pInfo.length)
						{
							lname = pInfo[i].getMethodName();
							prevname = pInfo[i-1].getMethodName();
							nextname = prevname;
						}
						else
						{
							lname = pInfo[i].getMethodName();
							nextname = pInfo[i+1].getMethodName();
							if(i>0)
							{
								prevname = pInfo[i-1].getMethodName();
							}
							else
							{
								prevname = nextname;
							}
						}
						if(nextname!=null)
						{
							if(lname.compareTo(nextname)==0)
							{
								dupcount++;
								// check to see if it has parameters.
								// If this one does, then the altered name
								// already has the parameters [must be unique]
								if(!pInfo[i].hasParameters())
								{
									// A member without parameters keeps its bare key, so no hidden
									// plain entry is needed for this group.
									hasparms = false;
									pInfo[i].setDuplicate(1);
									// the methodKey != name if it has parms.
								}
								else
								{
									/*
									 * This one has parms, so we know there is another
									 * one out there. Keep the element; just rename it.
									 */
									pInfo[i].setDuplicate(1);
									ltmp1 = pInfo[i].getMethodName();
									lparms = pInfo[i].getMethodParms();
									// "$put" with "(int)" gets key "$put" + mangleParms("(int)").
									// The stored copy below uses this key as its name too.
									ltmp1 = ltmp1 + mangleParms(lparms);
									pInfo[i].setMethodKey(ltmp1);
								}
							}
							else
							{
								// look back at the last name. compare this name to it
								if(prevname!=null)
								{
									if(lname.compareTo(prevname)==0)
									{
										dupcount++;
										if(!pInfo[i].hasParameters())
										{
											hasparms = false;
											pInfo[i].setDuplicate(1);
										}
										else
										{
											/*
										 	 * This one has parms, so we know there is another
											 * one out there. Keep the element; just rename it.
											 */
											pInfo[i].setDuplicate(1);
											ltmp1 = pInfo[i].getMethodName();
											lparms = pInfo[i].getMethodParms();
											ltmp1 = ltmp1 + mangleParms(lparms);
											pInfo[i].setMethodKey(ltmp1);
										}
									}
								}
							}
							// A group ends when the next name differs or at the last entry. The
							// reset lets the next group start with dupcount 0 and hasparms true.
							if((lname.compareTo(nextname)!=0)||((i+1)>=pInfo.length))
							{
								// end of a run of same-named methods: add a hidden
								// entry with the plain name if all of them had parms
								if(dupcount>0)
								{
									if(hasparms)
									{
										if(i==0)
										{
											ltmp1 = pInfo[i].getMethodName();
										}
										else
										{
											ltmp1 = prevname;
										}
										// Its bare-name key is held by no member of the group, so
										// the TreeSet keeps it.
										lstore = new methodinfo();
										lstore.setDuplicate(1);
										lstore.setHidden(1);
										lstore.setMethodName(ltmp1);
										lstore.setMethodKey(ltmp1);
										methodlist.add(lstore);
									}
								}
								dupcount=0;
								hasparms=true;
							}
						}
						
						/*
						 * Finally set the new table with the current element
						 * in pInfo[i]
						 */
						lstore = new methodinfo(pInfo[i].getMethodData());
						// Non-duplicates are stored under the bare name, so their signature is
						// left out of the key.
						if(pInfo[i].isDuplicate())
						{
							lstore.setMethodName(pInfo[i].getMethodKey());
							lstore.setMethodKey(pInfo[i].getMethodKey());
						}
						else
						{
							lstore.setMethodName(pInfo[i].getMethodName());
							lstore.setMethodKey(pInfo[i].getMethodName());
						}
						lstore.setMethodParms(pInfo[i].getMethodParms());
						methodlist.add(lstore);
					}
				}
				lresult = new Object[methodlist.size()];
				Iterator e = methodlist.iterator();
				i=0;
				while (e.hasNext())
				{
					methodinfo lmeth = (methodinfo) e.next(); 
					methdata = lmeth.getMethodData();
					lresult[i] = methdata;
					i++;
				}
			}
		}
		return(lresult);
	}
	
	/* 
	 * Collects the non-private declared methods of pClass
	 * into pInfo. Returns pList, or null when pList is null.
	 */
	public TreeSet listEveryMethod(
		Class pClass, TreeSet pInfo, TreeSet pList)
	{
		Class lclass = pClass;
		TreeSet methodlist = pList;
		TreeSet minfolist = pInfo;
		int i=0,j=0,type=0,dupcount=1;
		int lcount = 0;
		String tmpname = null;
		String prevname = null;
		String lretname = null;
	   	String dbgname = null, dbgparms = "(";
	   	String prevmangle = null;
		methodinfo minfo = null;
		Object[] methodcache = null;
		Object[] methstruct = null;
		Hashtable nameinfo = new Hashtable();
		Vector paramlist = null;
		String lsparms = null;
		
		Method[] lmeth = null;
		int nokeymethods = 0;
		// getDeclaredMethods() includes non-public methods but not inherited ones, hence the
		// filter below and the superclass walk in listAllMethods1.
		lmeth = pClass.getDeclaredMethods();
		
		if(methodlist==null)
		{
			// The only null return; listAllMethods1 stops when it sees it.
			return(null);
		}
		
		if(lmeth==null)
		{
			return(methodlist);
		}
		
		if(lmeth!=null)
		{
		if(lmeth.length > 0)
		{
			Object[] typeinfo = null;
			Class[] lparms = null;
			Class lret = null;
			
			int methlen = 0;
			for (i=0;i<lmeth.length;i++)
		   	{
				if(!isPrivate(lmeth[i]))
				{
					methlen++;
				}
		   	}
			i = 0;
		   	// methlen from the counting pass bounds this loop, while lcount walks the whole array.
		   	// Both passes must classify each method the same way.
		   	for (i=0,lcount=0;i<methlen;)
		   	{
		   		if(isPrivate(lmeth[lcount])) {
		   			lcount++;
		   		}
		   		else {
					minfo = new methodinfo();
					paramlist = new Vector();
					typeinfo = null;
					lparms = lmeth[lcount].getParameterTypes();
					lret = lmeth[lcount].getReturnType();
					lretname = lret.toString();
					lsparms = lmeth[lcount].getName();
					minfo.setDuplicate(0); 
					// Rename methods that clash with reserved words
						tmpname = checkForReservedWords(lsparms);
						if(tmpname!=null)
						{
							// Every name gets a "$" prefix, so a reserved name becomes e.g.
							// "$jcount". A method named createobject, in any letter case, becomes
							// "$jcreateobject" and cannot take the "$createobject" key used for
							// constructors.
							lsparms = "$" + tmpname;
							minfo.setReserved(1);
						}
						else
						{
							lsparms = "$" + lsparms;
							minfo.setReserved(0);
						}
						
					// "void".indexOf("void") is 0, and no other Class.toString() begins with
					// "void". So this test is false only for void methods, which keep a null
					// return-type slot; hasReturnType() then reports false.
					if(((lretname.indexOf("void")>0)||(lretname.indexOf("void")<0)))
					{
						typeinfo = getClassInfoForOmnis(lret);
					}
					minfo.setMethodName(lsparms);
					minfo.setReturnType(typeinfo);
					minfo.setMethodKey(lsparms);
					
					// Is there any parameter information?
					if(lparms!=null) {
						if(lparms.length > 0)
						{
							// Setup a data collection object.
							Object[] lparmlist = null;
							Object[] lparminfo = null;
							dbgparms = "(";
							
							// Translate the information for OOP.
							for(j=0;j<lparms.length;j++)
							{
								lparmlist = new Object[2];
								lparminfo = null;				
						   		lsparms = lparms[j].toString();
						   		lsparms = formatClassName(lsparms);
								dbgparms = dbgparms + lsparms + ",";
						   		lparmlist[0] = lsparms;
								lparminfo = getClassInfoForOmnis(lparms[j]);
						   		lparmlist[1] = lparminfo;
						   		// Add the new element to our vector... 
								paramlist.addElement(lparmlist);
							}
							minfo.setParameters(paramlist.toArray());
							// lets remake the signature...
							String ltmp = minfo.getMethodName();
							StringBuffer lbuf = new StringBuffer(dbgparms);
							lbuf.deleteCharAt(lbuf.length()-1);
							lbuf.append(')');
							dbgparms = new String(lbuf);
							minfo.setMethodParms(dbgparms);
							ltmp = ltmp + dbgparms;
							// The key is name plus signature, e.g. "$put(int,class
							// java.lang.String)", so overloads get distinct keys. A superclass
							// method with the same name and parameter types gives the same key and
							// is dropped.
							minfo.setMethodKey(ltmp);
						}
					}
					i++;
					lcount++;
			   		// Add this to our list of objects...
					minfolist.add(minfo);
		   		}
		   	}
		    return(methodlist);
		}
		else
		{
			return(methodlist);
		}
		}
		return(methodlist);
	}

	/**
	 * Constructors of pClass go in first; methods of the whole class chain follow after duplicate
	 * handling.
	 */
	public Object[] listAllMethods1(Class pClass)
	{
		// Constructors go straight into methodlist; methods of the
		// class and its superclasses are collected in minfo first.
		TreeSet methodlist = new TreeSet();
		TreeSet minfo = new TreeSet();
		Class lclass = pClass;
		methodinfo[] lminfo = null;
		
		methodlist = listAllConstructors(pClass, methodlist);
		// The class is read before its superclasses. When a subclass method and an inherited one
		// give the same key, the subclass entry is the one kept in minfo. For an interface
		// getSuperclass() is null, so only the interface itself is read.
		while(lclass!=null)
		{
			methodlist = listEveryMethod(lclass, minfo, methodlist);
			if(methodlist==null)
			{
				return(null);
			}
			lclass = lclass.getSuperclass();
		}
		lminfo = new methodinfo[minfo.size()];
		minfo.toArray(lminfo);
		
		return(findDuplicateMethods(lminfo,methodlist));
	}
}
