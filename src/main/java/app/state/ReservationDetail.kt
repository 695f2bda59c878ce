/*
 * Defines the rows a reservation detail view can render as one sealed hierarchy. Almost every
 * subclass only carries the values given to its constructor. PriceLabel values keep raw data and
 * build their display string only when text is called with an Android Context, which reads string
 * resources at that moment. CancellationPolicy is the one row that derives state: once, at
 * construction, it works out from its restriction list whether the policy is restricted, which
 * label to show and which chevron to draw.
 */
package app.state

import android.content.Context
import resources.ResourceIds
import app.text.VehicleTextFormatter
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.VisualFlag
import com.ixlelix.android.model.CancellationText
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.utility.DateFormatter
import ui.UiState
import iq.ChevronType
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Sealed, so every row type must be declared here, and a new subclass breaks exhaustive when
 * expressions over ReservationDetail until they handle it.
 */
sealed class ReservationDetail : UiState {
    class SpotHeader(
        val images: List<Any>,
        val title: String,
        val rating: Double,
        val distance: Double,
        val capacity: Int,
        val startDate: String,
        val endDate: String,
        val isPromoted: Boolean,
        val badgeCount: Int?,
        val visualFlag: VisualFlag?
    ) : ReservationDetail()

    class BooleanPair(
        val first: Boolean,
        val second: Boolean
    ) : ReservationDetail()

    class SearchSummary(
        val searchDataBundle: SearchDataBundle,
        val isExpanded: Boolean
    ) : ReservationDetail()

    class DateRange(
        val startDate: Calendar,
        val endDate: Calendar,
        val isAllDay: Boolean
    ) : ReservationDetail()

    class SpotStatus(
        val spotCount: Int?,
        val status: InOutState,
        val spot: Spot
    ) : ReservationDetail() {
        enum class InOutState {
            IN_OUT_ONLY_AVAILABLE, IN_OUT_NOT_ALLOWED, IN_OUT_AVAILABLE, IN_OUT_SELECTED
        }
    }

    class Location2(
        val isSelected: Boolean,
        val latLng: LatLng,
        val address: String?
    ) : ReservationDetail()

    class Flag(
        val isEnabled: Boolean
    ) : ReservationDetail()

    class PriceRow(val label: PriceLabel?) : ReservationDetail()

    class TotalRow(val label: PriceLabel?) : ReservationDetail()

    class OperatingSchedule(
        val operatingInfo: List<Any>,
        val isClosedToday: Boolean,
        val operatingPeriods: List<Any>
    ) : ReservationDetail()

    class ImageSelection(
        val currentImageId: String
    ) : ReservationDetail()

    class Counter(
        val first: Int,
        val second: Int
    ) : ReservationDetail()

    class PriceSummary(
        val dailyPrice: String,
        val totalPrice: PriceLabel.TotalLabel,
        val discountLabel: PriceLabel.DiscountLabel?,
        val quantity: Int?
    ) : ReservationDetail()

    class Toggle(val isEnabled: Boolean) : ReservationDetail()

    class Tips(val tips: String) : ReservationDetail()

    class OperatingHours(
        val isOpen: Boolean,
        val operatingInfo: List<Any>,
        val isTemporarilyClosed: Boolean,
        val operatingPeriods: List<Any>,
        val description: String,
        val footer: String?
    ) : ReservationDetail()

    class ItemList2(val items: List<Any>) : ReservationDetail()
    class Amenities(val amenities: List<Any>) : ReservationDetail()
    class PriceInfo(val price: String, val subtitle: String?, val quantity: Int? ): ReservationDetail()

    class PriceDates(
        val price: String,
        val startDate: String,
        val endDate: String
    ): ReservationDetail()

    class VehiclePriceBreakdown(
        val vehicleId: Int,
        val priceBreakdownItems: List<Any>,
        val vehicleName: String?,
        val isDefault: Boolean,
        val vehicle: VehicleEntity?
    ): ReservationDetail()

    /**
     * Keeps label data apart from its text, so labels can be built without a Context and resolved
     * later; each subclass fills a string resource with its own arguments.
     */
    sealed class PriceLabel {
        object NoneLabel : PriceLabel() {
            override fun text(context: Context): String = context.getString(ResourceIds.noneLabel)
        }
        object EmptyLabel : PriceLabel() {
            override fun text(context: Context): String = context.getString(ResourceIds.emptyLabel)
        }

        class TotalLabel(private val totalPrice: String) : PriceLabel() {
            override fun text(context: Context): String {
                return context.getString(ResourceIds.totalPriceLabel, totalPrice)
            }
        }
        class DiscountLabel(private val discountPrice: String) : PriceLabel() {
            override fun text(context: Context): String {
                return context.getString(ResourceIds.discountPriceLabel, discountPrice)
            }
        }
        // Formats endDate with the short date-and-time pattern in the given time zone rather than
        // the device default, then inserts the result into the end-date resource.
        class DateLabel(private val endDate: Date, private val timeZone: TimeZone) : PriceLabel() {
            override fun text(context: Context): String {
                return context.getString(
                    ResourceIds.endDateLabel,
                    DateFormatter.getFormatInZone(DateFormatter.DATE_SHORT_WITH_AT_TIME, timeZone).format(endDate)
                )
            }
        }
        class DateRangeLabel(private val startDate: String, private val endDate: String) : PriceLabel() {
            override fun text(context: Context): String {
                return context.getString(ResourceIds.dateRangeLabel, startDate, endDate)
            }
        }
        // The vehicle text comes from VehicleTextFormatter, so this label and the fee and plain
        // vehicle labels below describe a vehicle the same way; they differ only in resource and,
        // for the fee label, the extra onsite fee argument.
        class VehicleNoticeLabel(private val vehicle: VehicleEntity) : PriceLabel() {
            override fun text(context: Context): String {
                return context.getString(ResourceIds.vehicleNoticeLabel,
                    VehicleTextFormatter.getVehicleDescription(vehicle, context))
            }
        }
        // Unlike the other labels, the wording comes from the CancellationText itself;
        // cancellationText stays public because CancellationPolicy checks whether it is a
        // RestrictedCancellation.
        class CancellationLabel(val cancellationText: CancellationText) : PriceLabel() {
            override fun text(context: Context): String {
                return cancellationText.render(context)
            }

        }

        class VehicleFeeLabel(private val vehicle: VehicleEntity, private val onsiteFee: String) : PriceLabel() {
            override fun text(context: Context): String {
                return context.getString(ResourceIds.vehicleFeeLabel,
                    VehicleTextFormatter.getVehicleDescription(vehicle, context), onsiteFee)
            }
        }
        class VehicleLabel(private val vehicle: VehicleEntity) : PriceLabel() {
            override fun text(context: Context): String {
                return context.getString(ResourceIds.vehicleLabel, VehicleTextFormatter.getVehicleDescription(vehicle, context))
            }
        }

        // Called at render time; the result depends on the Context's resources, so one label can
        // yield different text under different locales or configurations.
        abstract fun text(context: Context): String
    }

    /**
     * The derived values below are computed once, in declaration order; primaryLabel and
     * chevronType read isRestricted, so it must stay above them or they would see its default
     * false. Example: one CancellationLabel holding a RestrictedCancellation gives isRestricted
     * true, EmptyLabel and RIGHT_CHEVRON; one TotalLabel gives false, that TotalLabel and NONE;
     * any two labels are restricted.
     */
    class CancellationPolicy(val restrictions: List<PriceLabel>) : ReservationDetail() {
        /**
         * True for one or more labels, whether or not they are restricted.
         */
        val hasRestrictions: Boolean = restrictions.isNotEmpty()

        /* Restricted when there is more than one restriction OR any restricted cancellation */
        val isRestricted: Boolean =
            restrictions.size > 1 || restrictions.any{ (it as? PriceLabel.CancellationLabel)?.let { label ->
                label.cancellationText is CancellationText.RestrictedCancellation } ?: false }

        /**
         * An empty list has no first restriction, so it falls back to EmptyLabel; an empty list is
         * never restricted, because the size is 0 and any() is false.
         */
        val primaryLabel: PriceLabel = if (isRestricted) PriceLabel.EmptyLabel else restrictions.firstOrNull() ?: PriceLabel.EmptyLabel

        /**
         * A restricted policy pairs EmptyLabel with a right chevron; an unrestricted one shows its
         * only label, or EmptyLabel when empty, with no chevron.
         */
        val chevronType: ChevronType = if (isRestricted) ChevronType.RIGHT_CHEVRON else ChevronType.NONE
    }
}
