/*
 * Copies string resource ids from the generated R class into public static, non-final fields,
 * resolved at runtime with Context.getString.
 */
package app.res2;

/**
 * String resource ids of this build.
 */
public abstract class AppStrings {
    public static int emailRequiredError = com.ixlelix.android.R.string.emailRequiredError;
    public static int greetingWithName = com.ixlelix.android.R.string.greetingWithName;
    public static int invalidEmailError = com.ixlelix.android.R.string.invalidEmailError;
}
