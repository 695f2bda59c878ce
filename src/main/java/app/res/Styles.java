package app.res;

/**
 * Style resource ids; values are tied to this build's resource table.
 */
public abstract class Styles {
    public static int style_7f140009 = 2132017161;
    public static int style_7f14000b = 2132017163;
}
