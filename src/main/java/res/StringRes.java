/*
 * Three string ids are copied from the generated R class; being non-final, they cannot serve as
 * Java switch case labels.
 */
package res;

/**
 * String resource ids of this build.
 */
public abstract class StringRes {
    public static int email_flow_sign_in_prompt = com.ixlelix.android.R.string.email_flow_sign_in_prompt;
    public static int error_generic = com.ixlelix.android.R.string.error_generic;
    public static int registration_error_email_change_unregistered = com.ixlelix.android.R.string.registration_error_email_change_unregistered;
}
