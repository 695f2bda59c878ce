package app.booking.util;

/**
 * Color resource ids of this build.
 */
public abstract class ColorRes {
    public static int amexIcon = com.ixlelix.android.R.color.amexIcon;
    public static int defaultCardIcon = com.ixlelix.android.R.color.defaultCardIcon;
    public static int dinersIcon = com.ixlelix.android.R.color.dinersIcon;
    public static int discoverIcon = com.ixlelix.android.R.color.discoverIcon;
    public static int fsaIcon = com.ixlelix.android.R.color.fsaIcon;
    public static int jcbIcon = com.ixlelix.android.R.color.jcbIcon;
    public static int mastercardIcon = com.ixlelix.android.R.color.mastercardIcon;
    public static int visaIcon = com.ixlelix.android.R.color.visaIcon;
}
