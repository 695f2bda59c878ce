package resources;

/**
 * Dialog style resource ids of this build.
 */
public abstract class DialogRes {
    public static int bottom_sheet_dialog_theme = com.ixlelix.android.R.style.bottomSheetDialogTheme;
}
