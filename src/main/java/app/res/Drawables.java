/*
 * Holds Android drawable resource ids as public static int fields, copied once when the class is
 * first loaded. The fields are not final, so any code may reassign them, and they are not
 * compile-time constants, so they cannot appear as switch case labels.
 */
package app.res;

public abstract class Drawables {
    /**
     * These ids are fixed literals: they point at the intended drawable only while the build keeps
     * giving it that same id.
     */
    public static int ic_placeholder = 2131231089;
    public static int drawable_7f080190 = 2131231120;
    public static int drawable_7f0801be = 2131231166;
    public static int drawable_7f0801c7 = 2131231175;
    public static int drawable_7f0801e2 = 2131231202;
    public static int drawable_7f0801eb = 2131231211;
    public static int drawable_7f0801f5 = 2131231221;
    public static int drawable_7f080201 = 2131231233;
    public static int drawable_7f080211 = 2131231249;
    public static int drawable_7f08021b = 2131231259;
    public static int drawable_7f08031c = 2131231516;
    /**
     * Descriptive names read by the code; bound to the resources this build declares.
     */
    public static int ACCOUNT_ICON = com.ixlelix.android.R.drawable.account_icon;
    /**
     * Fields from here on read the generated R.drawable class, so they follow whatever ids the
     * current build assigns.
     */
    public static int REFRESH_ICON = com.ixlelix.android.R.drawable.refresh_icon;
    public static int businessProfile = com.ixlelix.android.R.drawable.businessprofile;
    public static int creditCard = com.ixlelix.android.R.drawable.creditcard;
    public static int dateRange = com.ixlelix.android.R.drawable.daterange;
    public static int google_icon = com.ixlelix.android.R.drawable.google_icon;
    public static int navigationIcon = com.ixlelix.android.R.drawable.navigationicon;
    public static int personalProfile = com.ixlelix.android.R.drawable.personalprofile;
    public static int receiptIcon = com.ixlelix.android.R.drawable.receipticon;
    public static int timeIcon = com.ixlelix.android.R.drawable.timeicon;
    public static int vehicle = com.ixlelix.android.R.drawable.vehicle;
}
