/*
 * Three public int fields that are static but not final, so any code can reassign them.
 */
package payment;

public abstract class ColorIds {
    public static int colorResA = 2132148862;
    public static int colorResB = 2132148879;
    public static int colorResC = 2132148882;
}
