/*
 * Holds 28 string ids; each field is named exactly as its R.string resource, snake or camel case
 * alike, so renaming a resource means renaming its field here.
 */
package res;

/**
 * String resource ids of this build.
 */
public abstract class Strings {
    public static int add = com.ixlelix.android.R.string.add;
    public static int alternativeParkingMessage = com.ixlelix.android.R.string.alternativeParkingMessage;
    public static int alternativeParkingTitle = com.ixlelix.android.R.string.alternativeParkingTitle;
    public static int business_profile = com.ixlelix.android.R.string.business_profile;
    public static int business_profile_onboarding_title = com.ixlelix.android.R.string.business_profile_onboarding_title;
    public static int cancel = com.ixlelix.android.R.string.cancel;
    public static int contactUs = com.ixlelix.android.R.string.contactUs;
    public static int done = com.ixlelix.android.R.string.done;
    public static int feedbackSubmitError = com.ixlelix.android.R.string.feedbackSubmitError;
    public static int feedbackSubmittedMessage = com.ixlelix.android.R.string.feedbackSubmittedMessage;
    /**
     * A separate resource from StringRes.error_generic; the two are distinct ids and may carry
     * different text.
     */
    public static int genericError = com.ixlelix.android.R.string.genericError;
    /**
     * The Google login and sign-in errors come as title and message pairs, each pair member being
     * its own id.
     */
    public static int googleLoginErrorMessage = com.ixlelix.android.R.string.googleLoginErrorMessage;
    public static int googleLoginErrorTitle = com.ixlelix.android.R.string.googleLoginErrorTitle;
    public static int imageTooLargeError = com.ixlelix.android.R.string.imageTooLargeError;
    /**
     * Ids carries view ids under these same two names; here they are string ids, and since both
     * are plain ints the compiler will not catch a mix-up.
     */
    public static int landingSubtitle = com.ixlelix.android.R.string.landingSubtitle;
    public static int landingTitle = com.ixlelix.android.R.string.landingTitle;
    public static int loadingMessage = com.ixlelix.android.R.string.loadingMessage;
    public static int locationOfIssueMessage = com.ixlelix.android.R.string.locationOfIssueMessage;
    public static int locationOfIssueTitle = com.ixlelix.android.R.string.locationOfIssueTitle;
    /**
     * Like the others, this is a resource id rather than text; a caller needs Context.getString to
     * get the message.
     */
    public static int permissionNotGrantedError = com.ixlelix.android.R.string.permissionNotGrantedError;
    public static int personal_profile = com.ixlelix.android.R.string.personal_profile;
    public static int profile_expense_pending = com.ixlelix.android.R.string.profile_expense_pending;
    public static int refund_options_title = com.ixlelix.android.R.string.refund_options_title;
    public static int signInErrorMessage = com.ixlelix.android.R.string.signInErrorMessage;
    public static int signInErrorTitle = com.ixlelix.android.R.string.signInErrorTitle;
    public static int welcome_back = com.ixlelix.android.R.string.welcome_back;
    public static int what_about_cancellation_policy = com.ixlelix.android.R.string.what_about_cancellation_policy;
    public static int you_are_all_set = com.ixlelix.android.R.string.you_are_all_set;
}
