package state

import android.content.Context
import app.text.getVehicleDescription
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.PriceBreakdownItem
import com.ixlelix.android.datamodel.RateAmenity
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.VisualFlag
import com.ixlelix.android.model.CancellationText
import com.ixlelix.android.model.FacilityOperatingPeriodEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.utility.DateFormatter
import resources.ResourceIds
import ui.UiState
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The states SpotDetailsViewModel sends to the spot details screen; each updates one part of it.
 */
sealed class SpotDetailsState : UiState {

    class Amenities(val amenities: List<RateAmenity>) : SpotDetailsState()

    class SpotHeader(
        val imageUrls: List<String>,
        val title: String,
        val distance: Int,
        val rating: Double,
        val amountRatings: Int,
        val startDate: String,
        val endDate: String,
        val lotsLeft: Boolean,
        val lotsLeftTotal: Int?,
        val visual: VisualFlag?
    ) : SpotDetailsState()

    /** The airport shuttle. */
    class SpotHeader2(
        val shuttleDetails: Boolean,
        val operatingInfo: List<String>,
        val alwaysOpenOrBroken: Boolean,
        val periods: List<FacilityOperatingPeriodEntity>,
        val shuttleDescription: String,
        val shuttlePhone: String?
    ) : SpotDetailsState()

    /** The things to know (the facility's restrictions). */
    class ItemList2(val items: List<String>) : SpotDetailsState()

    /** The location's hours. */
    class OperatingSchedule(
        val operatingInfo: List<String>,
        val isAlwaysOpen: Boolean,
        val periods: List<FacilityOperatingPeriodEntity>
    ) : SpotDetailsState()

    /** Getting there. */
    class Location2(val display: Boolean, val location: LatLng, val directions: String?) : SpotDetailsState()

    class Tips(val tips: String) : SpotDetailsState()

    class SpotStatus(val ruleGroupId: Int?, val state: InOutState, val spot: Spot) : SpotDetailsState() {
        enum class InOutState {
            IN_OUT_ONLY_AVAILABLE, IN_OUT_NOT_ALLOWED, IN_OUT_AVAILABLE, IN_OUT_SELECTED
        }
    }

    /** The airport price: per day, total and discount. */
    class PriceInfo(
        val dailyRate: String,
        val total: PriceLabel.TotalLabel,
        val discount: PriceLabel.DiscountLabel?,
        val ruleGroupId: Int?
    ) : SpotDetailsState()

    /** The price: the total and, with a discount, the total after it. */
    class PriceInfoWithDiscount(val total: String, val totalAfter: String?, val ruleGroupId: Int?) : SpotDetailsState() {
        /** With a discount the total is the old (struck) price, and the total after it the price. */
        val oldPrice: String? get() = if (totalAfter != null) total else null
        val price: String get() = totalAfter ?: total
    }

    class ErrorMessage(val titleRes: Int, val messageRes: Int) : SpotDetailsState()

    /** The loading dialog. */
    class Toggle(val isLoading: Boolean) : SpotDetailsState()

    class VehicleFeeLabel(val label: PriceLabel?) : SpotDetailsState()

    class VehicleSelection(val enabled: Boolean, val isGuest: Boolean) : SpotDetailsState()

    /** The auto-extension note: the rate ends after the searched end. */
    class DateLabelHolder(val label: PriceLabel?) : SpotDetailsState()

    /** The cancellation policy. */
    class PriceRow(val labels: List<PriceLabel>) : SpotDetailsState() {
        // As ReservationDetail.CancellationPolicy: restricted with more than one label or a
        // restricted cancellation; a restricted policy opens its list and shows the chevron.
        val isVisible: Boolean get() = labels.isNotEmpty()
        val isClickable: Boolean = labels.size > 1 ||
            labels.any { (it as? PriceLabel.CancellationLabel)?.text is CancellationText.RestrictedCancellation }
        val subtitle: PriceLabel? get() = if (isClickable) null else labels.firstOrNull()
        val endIcon: Int get() = if (isClickable) res.R.drawable.right_arrow else 0
        val items: List<PriceLabel> get() = labels
    }

    /** Book the spot. */
    class BookSpot(val bundle: SearchDataBundle, val showVehiclePrompt: Boolean) : SpotDetailsState()

    class ImageSelection(val imageId: String) : SpotDetailsState()

    /** Open the date pickers (from the start when [visible], else the end only). */
    class DateRange(val startDate: Calendar, val endDate: Calendar, val visible: Boolean) : SpotDetailsState()

    /** The price and times after a date change. */
    class RatePeriod(val price: String, val startLabel: String, val endLabel: String) : SpotDetailsState()

    /** The price breakdown. */
    class PriceSummary(
        val totalPrice: Int,
        val breakdown: List<PriceBreakdownItem>,
        val priceNote: String?,
        val showPriceNote: Boolean,
        val vehicle: VehicleEntity?
    ) : SpotDetailsState()

    class FavoriteStatus(val isFavorite: Boolean) : SpotDetailsState()

    sealed class PriceLabel {
        class OversizeIncluded(val vehicle: VehicleEntity) : PriceLabel()
        class OversizeOnsiteFee(val vehicle: VehicleEntity, val price: String) : PriceLabel()
        class OversizeUnknownFee(val vehicle: VehicleEntity) : PriceLabel()
        class TotalLabel(val price: String) : PriceLabel()
        class DiscountLabel(val price: String) : PriceLabel()
        class DateLabel(val date: Date, val timeZone: TimeZone) : PriceLabel()
        class DateRangeLabel(val start: String, val end: String) : PriceLabel()
        class CancellationLabel(val text: CancellationText) : PriceLabel()
        object NoneLabel : PriceLabel()

        /** The label's text on the screen (the texts of ReservationDetail.PriceLabel). */
        fun resolve(context: Context): String = when (this) {
            is OversizeIncluded -> context.getString(ResourceIds.vehicleLabel, getVehicleDescription(vehicle, context))
            is OversizeOnsiteFee ->
                context.getString(ResourceIds.vehicleFeeLabel, getVehicleDescription(vehicle, context), price)
            is OversizeUnknownFee -> context.getString(ResourceIds.vehicleNoticeLabel, getVehicleDescription(vehicle, context))
            is TotalLabel -> context.getString(ResourceIds.totalPriceLabel, price)
            is DiscountLabel -> context.getString(ResourceIds.discountPriceLabel, price)
            is DateLabel -> context.getString(res.R.string.endDateLabel, DateFormatter.getFormatInZone(DateFormatter.DATE_SHORT_WITH_AT_TIME, timeZone).format(date))
            is DateRangeLabel -> context.getString(ResourceIds.dateRangeLabel, start, end)
            is CancellationLabel -> text.render(context)
            NoneLabel -> context.getString(ResourceIds.noneLabel)
        }
    }
}
