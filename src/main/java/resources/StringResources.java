/*
 * Four string ids are read from R.string on first class initialization; distinct from
 * res.StringResources, which has the same simple name.
 */
package resources;

/**
 * String resource ids of this build.
 */
public abstract class StringResources {
    public static int add_contact_info = com.ixlelix.android.R.string.add_contact_info;
    public static int emailRequiredError = com.ixlelix.android.R.string.emailRequiredError;
    public static int invalidEmailError = com.ixlelix.android.R.string.invalidEmailError;
    public static int parker_name_and_phone = com.ixlelix.android.R.string.parker_name_and_phone;
}
