/*
 * Mixes two resource kinds: defaultResource and eventsDefaultMode are ids from R.id, every other
 * field a string id from R.string.
 */
package res;

/**
 * View and navigation ids and string resource ids of this build.
 */
public abstract class ResourceIds {
    public static int couldNotParkOption = com.ixlelix.android.R.string.couldNotParkOption;
    public static int currencyPickerTitle = com.ixlelix.android.R.string.currencyPickerTitle;
    public static int defaultResource = com.ixlelix.android.R.id.defaultResource;
    public static int eventsDefaultMode = com.ixlelix.android.R.id.eventsDefaultMode;
    public static int maxSelectionHint = com.ixlelix.android.R.string.maxSelectionHint;
    public static int parkedOption = com.ixlelix.android.R.string.parkedOption;
    public static int rebookErrorMessage = com.ixlelix.android.R.string.rebookErrorMessage;
    /**
     * The field name differs from its resource: it reads R.string.delete_credit_card, as
     * reservationNotAcceptedTitle below reads pending_reservation_title.
     */
    public static int removeMenuItem = com.ixlelix.android.R.string.delete_credit_card;
    public static int reservationNotAcceptedTitle = com.ixlelix.android.R.string.pending_reservation_title;
    public static int selectRateTitle = com.ixlelix.android.R.string.selectRateTitle;
}
