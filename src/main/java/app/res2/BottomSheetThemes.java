/*
 * Mirrors style ids from the app's generated R.style class into public static fields of the same
 * names, so code in app.res2 can reach them through one holder. Each value is copied when the
 * class is first initialized.
 */
package app.res2;

/**
 * Style resource ids of this build.
 */
public abstract class BottomSheetThemes {
    public static int BottomSheetDialogTheme4 = com.ixlelix.android.R.style.BottomSheetDialogTheme4;
    public static int PCP_CLAIMS_THEME = com.ixlelix.android.R.style.PCP_CLAIMS_THEME;
    public static int action = com.ixlelix.android.R.style.action;
    public static int amenitiesFilterTheme = com.ixlelix.android.R.style.amenitiesFilterTheme;
    public static int bottomSheet = com.ixlelix.android.R.style.bottomSheet;
    public static int bottomSheetDialog = com.ixlelix.android.R.style.bottomSheetDialog;
    /**
     * bottomSheet, bottomSheetDialog, bottomSheetDialogTheme, bottomSheetTheme and
     * bottom_sheet_dialog each copy a different R.style entry, so each can hold a different style
     * id and they cannot be swapped for one another.
     */
    public static int bottomSheetDialogTheme = com.ixlelix.android.R.style.bottomSheetDialogTheme;
    public static int bottomSheetTheme = com.ixlelix.android.R.style.bottomSheetTheme;
    public static int bottom_sheet_dialog = com.ixlelix.android.R.style.bottom_sheet_dialog;
    public static int datePickerSheet = com.ixlelix.android.R.style.datePickerSheet;
    public static int defaultTheme = com.ixlelix.android.R.style.defaultTheme;
    public static int dialogTheme = com.ixlelix.android.R.style.dialogTheme;
    public static int highlightText = com.ixlelix.android.R.style.highlightText;
    public static int highlightedText = com.ixlelix.android.R.style.highlightedText;
    public static int noInventorySheet = com.ixlelix.android.R.style.noInventorySheet;
    public static int restrictionsTheme = com.ixlelix.android.R.style.restrictionsTheme;
    public static int standard = com.ixlelix.android.R.style.standard;
}
