/*
 * Stores an int array in an Object variable, casts it back and prints j[3], which is 30.
 */
package JavaCore;

class CoreStart {

  public static void main(String[] argv) {

  Object tobj;
  int[] j;
  int[] i;
  
  tobj = null;

  i = new int[10];
  j = null; 
  i[1] = 10;
  i[2] = 20;
  i[3] = 30;
  tobj = i;

  j = (int[])tobj;
  System.out.println("value of j[3] = " + j[3]);

   System.out.println("END OF PROGRAM");

  }

}
