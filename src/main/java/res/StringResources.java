/*
 * Each field copies the same-named R.string id when the class first initializes; they are ids, so
 * the text comes from getString.
 */
package res;

/**
 * String resource ids of this build.
 */
public abstract class StringResources {
    /**
     * The three cancellationError ids are separate strings, so title, message and action are each
     * resolved on their own.
     */
    public static int cancellationErrorAction = com.ixlelix.android.R.string.cancellationErrorAction;
    public static int cancellationErrorMessage = com.ixlelix.android.R.string.cancellationErrorMessage;
    public static int cancellationErrorTitle = com.ixlelix.android.R.string.cancellationErrorTitle;
    public static int emptyEmail = com.ixlelix.android.R.string.emptyEmail;
    public static int invalidEmail = com.ixlelix.android.R.string.invalidEmail;
    public static int resetPasswordProgress = com.ixlelix.android.R.string.resetPasswordProgress;
    public static int resetPasswordSuccessMessage = com.ixlelix.android.R.string.resetPasswordSuccessMessage;
    public static int resetPasswordSuccessTitle = com.ixlelix.android.R.string.resetPasswordSuccessTitle;
}
