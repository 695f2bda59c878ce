package core;

/**
 * String resource ids of this build.
 */
public abstract class StringRes {
    public static int business_profile_verification = com.ixlelix.android.R.string.business_profile_verification;
    public static int unknown_error = com.ixlelix.android.R.string.unknown_error;
}
