/*
 * Copies drawable resource ids from the generated R class into public static int fields, so other
 * code can name images through this class instead of R. The fields are set in the static
 * initializer on the class's first use and need no instance; being abstract, the class cannot be
 * instantiated directly. Each value is only a resource id, not an image: it has to be resolved
 * through a Context or Resources, for example with ContextCompat.getDrawable, to obtain the
 * drawable itself.
 */
package app.res2;

/**
 * Drawable resource ids of this build.
 */
public abstract class AppDrawables {
    /**
     * Every field here is non-final, so Java reads it at runtime instead of inlining it as a
     * constant; it cannot be used as a switch case label or an annotation argument, and any
     * assignment elsewhere changes the id that later readers get.
     */
    public static int backIcon = com.ixlelix.android.R.drawable.backicon;
    public static int businessProfileIcon = com.ixlelix.android.R.drawable.businessprofileicon;
    public static int clearIcon = com.ixlelix.android.R.drawable.clearicon;
    public static int cluster_marker = com.ixlelix.android.R.drawable.cluster_marker;
    public static int cluster_pin = com.ixlelix.android.R.drawable.cluster_pin;
    public static int commuter_icon = com.ixlelix.android.R.drawable.commuter_icon;
    public static int creditIcon = com.ixlelix.android.R.drawable.crediticon;
    public static int customIcon = com.ixlelix.android.R.drawable.customicon;
    /**
     * The three day backgrounds are separate resources; whichever field a caller passes decides
     * the look, since nothing here maps a state to one of them.
     */
    public static int dayBackground = com.ixlelix.android.R.drawable.daybackground;
    public static int daySelectedBackground = com.ixlelix.android.R.drawable.dayselectedbackground;
    public static int dayUnavailableBackground = com.ixlelix.android.R.drawable.dayunavailablebackground;
    public static int defaultDrawable = com.ixlelix.android.R.drawable.defaultdrawable;
    public static int divider = com.ixlelix.android.R.drawable.divider;
    /**
     * Unlike its neighbours this holds an R.dimen id, not a drawable, so it belongs with dimension
     * getters such as getDimensionPixelSize rather than with drawable loaders.
     */
    public static int dividerWidth = com.ixlelix.android.R.dimen.divider_width;
    public static int emailIcon = com.ixlelix.android.R.drawable.emailicon;
    public static int email_sent_image = com.ixlelix.android.R.drawable.email_sent_image;
    public static int errorIcon = com.ixlelix.android.R.drawable.erroricon;
    public static int expandableItemIcon = com.ixlelix.android.R.drawable.expandableitemicon;
    public static int googleIcon = com.ixlelix.android.R.drawable.googleicon;
    public static int homeStatusBarBackground = com.ixlelix.android.R.drawable.homestatusbarbackground;
    /**
     * ic_back is a different resource from backIcon above, and likewise ic_business_profile,
     * ic_personal_profile and ic_verify_email differ from businessProfileIcon, personalProfileIcon
     * and verifyEmailIcon; swapping one name for its look-alike changes the image shown.
     */
    public static int ic_back = com.ixlelix.android.R.drawable.ic_back;
    public static int ixlelix_logo = com.ixlelix.android.R.drawable.ixlelix_logo;
    public static int ic_business_profile = com.ixlelix.android.R.drawable.ic_business_profile;
    public static int ic_company_card = com.ixlelix.android.R.drawable.ic_company_card;
    public static int ic_credit_card = com.ixlelix.android.R.drawable.ic_credit_card;
    public static int ic_google_pay = com.ixlelix.android.R.drawable.ic_google_pay;
    public static int ic_paypal = com.ixlelix.android.R.drawable.ic_paypal;
    public static int ic_personal_profile = com.ixlelix.android.R.drawable.ic_personal_profile;
    public static int ic_shuttle = com.ixlelix.android.R.drawable.ic_shuttle;
    public static int ic_tooltip_airport = com.ixlelix.android.R.drawable.ic_tooltip_airport;
    public static int ic_tooltip_default = com.ixlelix.android.R.drawable.ic_tooltip_default;
    public static int ic_tooltip_monthly = com.ixlelix.android.R.drawable.ic_tooltip_monthly;
    public static int ic_transportation = com.ixlelix.android.R.drawable.ic_transportation;
    public static int ic_verification_sent = com.ixlelix.android.R.drawable.ic_verification_sent;
    public static int ic_verify_email = com.ixlelix.android.R.drawable.ic_verify_email;
    public static int imagePlaceholder = com.ixlelix.android.R.drawable.imageplaceholder;
    public static int infoIcon = com.ixlelix.android.R.drawable.infoicon;
    public static int mapMarker = com.ixlelix.android.R.drawable.mapmarker;
    public static int navigationIcon = com.ixlelix.android.R.drawable.navigationicon;
    public static int notificationIcon = com.ixlelix.android.R.drawable.notificationicon;
    public static int oversizeDrawable = com.ixlelix.android.R.drawable.oversizedrawable;
    public static int oversizeIcon = com.ixlelix.android.R.drawable.oversizeicon;
    public static int page_indicator_dot = com.ixlelix.android.R.drawable.page_indicator_dot;
    public static int paymentWarningIcon = com.ixlelix.android.R.drawable.paymentwarningicon;
    public static int personalProfileIcon = com.ixlelix.android.R.drawable.personalprofileicon;
    public static int plainItemIcon = com.ixlelix.android.R.drawable.plainitemicon;
    public static int search_center = com.ixlelix.android.R.drawable.search_center;
    public static int search_list_image = com.ixlelix.android.R.drawable.search_list_image;
    public static int snackbarBackground = com.ixlelix.android.R.drawable.snackbarbackground;
    /**
     * spot_pin and spot_pin_selected are two separate resource ids rather than one drawable
     * carrying both states.
     */
    public static int spot_pin = com.ixlelix.android.R.drawable.spot_pin;
    public static int spot_pin_selected = com.ixlelix.android.R.drawable.spot_pin_selected;
    public static int standardIcon = com.ixlelix.android.R.drawable.standardicon;
    public static int switchToEmailIcon = com.ixlelix.android.R.drawable.switchtoemailicon;
    public static int switchToGoogleIcon = com.ixlelix.android.R.drawable.switchtogoogleicon;
    public static int tagIconPlaceholder = com.ixlelix.android.R.drawable.tagiconplaceholder;
    public static int toolbarIcon = com.ixlelix.android.R.drawable.toolbaricon;
    public static int ui_check_circle = com.ixlelix.android.R.drawable.ui_check_circle;
    public static int ui_exclamation_mark_solid_circle = com.ixlelix.android.R.drawable.ui_exclamation_mark_solid_circle;
    public static int verificationFailedIcon = com.ixlelix.android.R.drawable.verificationfailedicon;
    public static int verifyEmailIcon = com.ixlelix.android.R.drawable.verifyemailicon;
    /**
     * A new drawable needs its own field in this list before callers can reach it through this
     * class.
     */
    public static int workIcon = com.ixlelix.android.R.drawable.workicon;
}
