package app.account;

/**
 * String resource ids of this build.
 */
public abstract class AccountStrings {
    public static int account_type = com.ixlelix.android.R.string.account_type;
}
