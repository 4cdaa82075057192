/*
 * Prints a substring and some String hash codes, then creates a second gethash through reflection.
 */
package JavaCore;

// hash test class.
public final class gethash
{
    public static void main(String argv[])
    {
		String l1 = "(class java.lang.Object)";
		
		String ltmp = "sometext";
		// Takes 4 chars starting at offset 4 of "sometext", giving "text".
		String l2 = String.valueOf(ltmp.toCharArray(),4,4);
		System.out.println("l2 = "+l2);
		System.out.println("HashCode for "+l1+" is :"+l1.hashCode());
		if (argv != null && argv.length > 0)
		{	
			System.out.println("HashCode for "+argv[0]+" is :"+argv[0].hashCode());
		}
		gethash li1 = new gethash();
		Object li2 = null;
		Class objClass = li1.getClass();
		try
		{
			// Uses the implicit public no-argument constructor; on an exception li2 stays null and
			// prints as null.
			li2 = objClass.newInstance();
		}
		catch (Exception ex)
		{
			String err = ex+" ";
			System.out.println("Exception"+err);
		}
		System.out.println("Object li2 = "+li2);
		}

	public void hashtest(int pValue)
	{
	}
}
