/*
 * Copies each color resource id from the app's generated R.color class into a static field of the
 * same name, keeping R's mix of camelCase and snake_case spellings. The values are resource ids,
 * not ARGB colors. A caller resolves one through a Context, for example ContextCompat.getColor, or
 * getColorStateList for a selector resource. The color then comes from the resources of the
 * current configuration, such as night mode.
 */
package app.res2;

/**
 * Color resource ids of this build.
 */
public abstract class ColorResources {
    /**
     * The fields are public, static and not final, so any assignment replaces the id for every
     * reader in the process. Each field starts as the R value copied when the class is
     * initialized.
     */
    public static int activeBackground = com.ixlelix.android.R.color.activeBackground;
    public static int activeProgress = com.ixlelix.android.R.color.activeProgress;
    public static int background = com.ixlelix.android.R.color.background;
    public static int captionText = com.ixlelix.android.R.color.captionText;
    public static int clickable_text = com.ixlelix.android.R.color.clickable_text;
    public static int commuter_icon_tint = com.ixlelix.android.R.color.commuter_icon_tint;
    public static int daySelectedText = com.ixlelix.android.R.color.daySelectedText;
    public static int dayText = com.ixlelix.android.R.color.dayText;
    public static int defaultColor = com.ixlelix.android.R.color.defaultColor;
    public static int dialogBackground = com.ixlelix.android.R.color.dialogBackground;
    public static int error = com.ixlelix.android.R.color.error;
    /**
     * error and errorTint copy two separate R.color entries, so each one is resolved on its own
     * and can give a different color.
     */
    public static int errorTint = com.ixlelix.android.R.color.errorTint;
    public static int focusedTint = com.ixlelix.android.R.color.focusedTint;
    public static int green500 = com.ixlelix.android.R.color.green500;
    public static int highlightColor = com.ixlelix.android.R.color.highlightColor;
    public static int homeStatusBarText = com.ixlelix.android.R.color.homeStatusBarText;
    /**
     * icon_focused and icon_unfocused are two plain ids. A caller that picks one by focus state
     * chooses between them itself, because nothing in this class maps a state to a color.
     */
    public static int icon_focused = com.ixlelix.android.R.color.icon_focused;
    public static int icon_unfocused = com.ixlelix.android.R.color.icon_unfocused;
    public static int infoIconTint = com.ixlelix.android.R.color.infoIconTint;
    public static int item_text = com.ixlelix.android.R.color.item_text;
    public static int marker_text_active = com.ixlelix.android.R.color.marker_text_active;
    public static int navigationIconTint = com.ixlelix.android.R.color.navigationIconTint;
    public static int no_payment_tint = com.ixlelix.android.R.color.no_payment_tint;
    public static int overdueProgress = com.ixlelix.android.R.color.overdueProgress;
    public static int oversizeColor = com.ixlelix.android.R.color.oversizeColor;
    public static int oversizeTint = com.ixlelix.android.R.color.oversizeTint;
    public static int receiptStatusBar = com.ixlelix.android.R.color.receiptStatusBar;
    public static int red600 = com.ixlelix.android.R.color.red600;
    public static int screenBackground = com.ixlelix.android.R.color.screenBackground;
    public static int secondaryText = com.ixlelix.android.R.color.secondaryText;
    public static int snackbarBackground = com.ixlelix.android.R.color.snackbarBackground;
    public static int snackbarText = com.ixlelix.android.R.color.snackbarText;
    public static int standardTint = com.ixlelix.android.R.color.standardTint;
    public static int statusBar = com.ixlelix.android.R.color.statusBar;
    public static int swipeRefreshColor = com.ixlelix.android.R.color.swipeRefreshColor;
    public static int tabTextColor = com.ixlelix.android.R.color.tabTextColor;
    public static int toolbarIcon = com.ixlelix.android.R.color.toolbarIcon;
    /**
     * toolbarIcon and toolbar_icon_tint are distinct R.color entries despite the similar names, so
     * replacing one with the other changes which resource is resolved.
     */
    public static int toolbar_icon_tint = com.ixlelix.android.R.color.toolbar_icon_tint;
    public static int verification_icon_tint = com.ixlelix.android.R.color.verification_icon_tint;
    public static int warningBackground = com.ixlelix.android.R.color.warningBackground;
    public static int warningProgress = com.ixlelix.android.R.color.warningProgress;
    public static int wave = com.ixlelix.android.R.color.wave;
}
