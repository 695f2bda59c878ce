/*
 * Shares its simple name with res.ResourceIds, so the import decides which table a caller reads;
 * endDateLabel is an R.id, all other fields R.string ids.
 */
package resources;

/**
 * View and navigation ids and string resource ids of this build.
 */
public abstract class ResourceIds {
    public static int cancellationPolicyButton = com.ixlelix.android.R.string.cancellationPolicyButton;
    /**
     * Reads cancellation_grace_period_message_spot_credit_refund, while refundMessage reads the
     * refund_processed string, so the two must not be swapped.
     */
    public static int creditRefundMessage = com.ixlelix.android.R.string.cancellation_grace_period_message_spot_credit_refund;
    public static int dateRangeLabel = com.ixlelix.android.R.string.dateRangeLabel;
    public static int defaultRateDescription = com.ixlelix.android.R.string.defaultRateDescription;
    public static int discountPriceLabel = com.ixlelix.android.R.string.discountPriceLabel;
    public static int emptyLabel = com.ixlelix.android.R.string.emptyLabel;
    /**
     * Unlike its neighbours this is an R.id view id, not a string; it belongs in view lookups, not
     * in getString.
     */
    public static int endDateLabel = com.ixlelix.android.R.id.endDateLabel;
    public static int noneLabel = com.ixlelix.android.R.string.noneLabel;
    /**
     * overdueLabel and overdueRateDescription are separate strings, as are the upcoming and
     * default rate descriptions.
     */
    public static int overdueLabel = com.ixlelix.android.R.string.overdueLabel;
    public static int overdueRateDescription = com.ixlelix.android.R.string.overdueRateDescription;
    public static int refundMessage = com.ixlelix.android.R.string.cancellation_grace_period_message_refund_processed;
    public static int remainingLabel = com.ixlelix.android.R.string.remainingLabel;
    public static int startedReservationMessage = com.ixlelix.android.R.string.startedReservationMessage;
    public static int startedReservationTitle = com.ixlelix.android.R.string.startedReservationTitle;
    public static int totalPriceLabel = com.ixlelix.android.R.string.totalPriceLabel;
    public static int upcomingRateDescription = com.ixlelix.android.R.string.upcomingRateDescription;
    public static int vehicleFeeLabel = com.ixlelix.android.R.string.vehicleFeeLabel;
    /**
     * Field and resource names differ here: vehicleLabel reads R.string.vehicle_format.
     */
    public static int vehicleLabel = com.ixlelix.android.R.string.vehicle_format;
    public static int vehicleNoticeLabel = com.ixlelix.android.R.string.vehicleNoticeLabel;
}
