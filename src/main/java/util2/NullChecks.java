/*
 * Throws NullPointerException with the given message when obj is null, and otherwise returns obj.
 */
package util2;

public abstract class NullChecks {

  public static <T> T requireNonNull(T obj, String rule) {
    if (obj == null) {
      throw new NullPointerException(rule);
    }
    return obj;
  }
}
