package JavaCore;

/**
 * A user class of the tests' own, created by name through JavaAPI.
 */
public class Sample {

  public int mValue;

  public Sample() {
  }

  public Sample(int pA, int pB) {
    mValue = pA * 10 + pB;
  }

  public int value() {
    return mValue;
  }

  public String greet() {
    return "Sample.greet";
  }

  public String twice(Integer pValue) {
    return "twice " + (2 * pValue);
  }

  public static String kind(Object pValue) {
    return "Object";
  }

  public static String kind(Integer pValue) {
    return "Integer";
  }

  public static double echo(double pValue) {
    return pValue;
  }
}
