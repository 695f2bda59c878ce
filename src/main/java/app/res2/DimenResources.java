/*
 * Holds the R.dimen ids for the barcode and QR code sizes in same-named static fields. Each value
 * is copied from R when the class is first initialized.
 */
package app.res2;

/**
 * Dimension resource ids of this build.
 */
public abstract class DimenResources {
    public static int barcode_fullscreen_max_width = com.ixlelix.android.R.dimen.barcode_fullscreen_max_width;
    public static int barcode_thumbnail_size = com.ixlelix.android.R.dimen.barcode_thumbnail_size;
    public static int qr_code_fullscreen_size = com.ixlelix.android.R.dimen.qr_code_fullscreen_size;
    public static int qr_code_thumbnail_size = com.ixlelix.android.R.dimen.qr_code_thumbnail_size;
}
