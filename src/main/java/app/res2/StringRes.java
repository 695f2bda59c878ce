/*
 * Copies string resource ids from R.string into same-named static fields, each read once when the
 * class is first initialized. The values are ids, not text. Context.getString turns one into text
 * in the current locale, and getString(id, args) fills the format placeholders when the string has
 * any.
 */
package app.res2;

/**
 * String resource ids of this build.
 */
public abstract class StringRes {
    /**
     * Titles and texts come in pairs (oversizeNotification, reviewNotification,
     * unknownPlateNotification), and each half has its own id, so a caller resolves the title and
     * the text separately.
     */
    public static int oversizeNotificationText = com.ixlelix.android.R.string.oversizeNotificationText;
    public static int oversizeNotificationTitle = com.ixlelix.android.R.string.oversizeNotificationTitle;
    public static int progressDialogMessage = com.ixlelix.android.R.string.progressDialogMessage;
    public static int reservationEndNotUpdatable = com.ixlelix.android.R.string.reservationEndNotUpdatable;
    public static int reservationEndUpdatable = com.ixlelix.android.R.string.reservationEndUpdatable;
    public static int reservationTimeNotice = com.ixlelix.android.R.string.reservationTimeNotice;
    public static int reviewNotificationText = com.ixlelix.android.R.string.reviewNotificationText;
    public static int reviewNotificationTitle = com.ixlelix.android.R.string.reviewNotificationTitle;
    public static int savedPlaceCustomHomeTitle = com.ixlelix.android.R.string.savedPlaceCustomHomeTitle;
    public static int savedPlaceCustomLabel = com.ixlelix.android.R.string.savedPlaceCustomLabel;
    public static int savedPlaceCustomTitle = com.ixlelix.android.R.string.savedPlaceCustomTitle;
    public static int savedPlaceWorkLabel = com.ixlelix.android.R.string.savedPlaceWorkLabel;
    public static int savedPlaceWorkTitle = com.ixlelix.android.R.string.savedPlaceWorkTitle;
    public static int unknownPlateNotificationText = com.ixlelix.android.R.string.unknownPlateNotificationText;
    public static int unknownPlateNotificationTitle = com.ixlelix.android.R.string.unknownPlateNotificationTitle;
}
