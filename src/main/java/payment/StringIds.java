/*
 * One public int field, static but not final, so any code can reassign it.
 */
package payment;

public abstract class StringIds {

    public static int stringRes = 2131755024;

}
