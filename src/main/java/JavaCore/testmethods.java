/*
 * Declares overloaded constructors and methods that differ only in an int or char parameter and in
 * access level; every body is empty except testmeth(char), which returns 0.
 */
package JavaCore;

public final class testmethods {
  
  /**
   * private default constructor.
   */
  private testmethods() {
  }
  
  public testmethods(final int i) {
    
  }

  public testmethods(final char i) {
    
  }

  /**
   * public overloaded method *
   */
  public void testmeth(final int i) {
    
  }
  
  public void aedstuff() {
    
  }
  
  public int testmeth(final char i) {
    int j = 0;
    return j;
  }
  
  /**
   * private method.*
   */
  private void testfunc() {
    
  }
  
  public void testfunc(final int i) {
    
  }

  void testfunc(final char i) {
    
  }
}
