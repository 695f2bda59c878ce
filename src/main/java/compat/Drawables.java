package compat;

/**
 * Drawable resource ids of this build.
 */
public abstract class Drawables {
    public static int getDrawable = com.ixlelix.android.R.drawable.getdrawable;
}
