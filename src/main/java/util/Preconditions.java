/*
 * Argument checks that throw an unchecked exception when they fail.
 */
package util;

public abstract class Preconditions {

  public static void requireTrue(Boolean input) {
    // A null Boolean passes; only an explicit false throws IllegalArgumentException.
    if (input != null && !input) {
      throw new IllegalArgumentException();
    }
  }

  public static Object requireNonNull(Object input) {
    if (input == null) {
      throw new NullPointerException();
    }
    // Returns its argument so the check can be used inline.
    return input;
  }
}
