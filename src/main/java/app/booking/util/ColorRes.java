/*
 * Holds card brand drawable ids as public static ints, one per brand plus a default icon. The
 * fields are not final, so an assignment to any of them changes the id that every later read gets.
 */
package app.booking.util;

/**
 * Card brand icon (drawable) resource ids of this build.
 */
public abstract class ColorRes {
    public static int amexIcon = com.ixlelix.android.R.drawable.ic_card_amex;
    public static int defaultCardIcon = com.ixlelix.android.R.drawable.ic_card_default;
    public static int dinersIcon = com.ixlelix.android.R.drawable.ic_card_diners;
    public static int discoverIcon = com.ixlelix.android.R.drawable.ic_card_discover;
    public static int fsaIcon = com.ixlelix.android.R.drawable.ic_card_fsa;
    public static int jcbIcon = com.ixlelix.android.R.drawable.ic_card_jcb;
    public static int mastercardIcon = com.ixlelix.android.R.drawable.ic_card_mastercard;
    public static int visaIcon = com.ixlelix.android.R.drawable.ic_card_visa;
}
