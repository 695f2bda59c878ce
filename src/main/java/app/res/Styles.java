package app.res;

/**
 * Style resource ids; values are tied to this build's resource table.
 */
public abstract class Styles {
    public static int style_7f140009 = 2132017161;
    public static int style_7f14000b = 2132017163;
    /**
     * Descriptive names read by the code; bound to the resources this build declares.
     */
    public static int disclaimer_first_link_body = com.ixlelix.android.R.style.disclaimer_first_link_body;
    public static int disclaimer_second_link_body = com.ixlelix.android.R.style.disclaimer_second_link_body;
}
