/*
 * Logs the call and its argument, then returns a fixed message string.
 */
package JavaCore;

class jtest
{
	
	public static String ECOcreateJavaSession(String pString)
	{
		System.out.println("ECOcreateJavaSession: FUNCTION CALLED!!");
		System.out.println("ECOcreateJavaSession: pString = "+pString);
		String lstr = new String("Cal Successful..");
        return lstr;
	}
}
