package core;

/**
 * Drawable resource ids of this build.
 */
public abstract class DrawableRes {
    public static int ic_arrow_back_black_24px = com.ixlelix.android.R.drawable.ic_arrow_back_black_24px;
}
