package core;

/**
 * Color resource ids of this build.
 */
public abstract class ColorRes {
    public static int default_text_black = com.ixlelix.android.R.color.default_text_black;
}
