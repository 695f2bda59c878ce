/*
 * Describes tooltip content as sealed values and turns each into display text with a Context.
 * Fixed tooltips map to single string resources. Vehicle tooltips put a formatted vehicle
 * description into a format string, and the price variant also adds the quantity formatted as an
 * amount. TooltipsDismissed has no matching branch, so it falls through to the else case and
 * yields an empty string.
 */
package app.state

import android.content.Context
import app.res2.ResourceIds2
import app.text.VehicleTextFormatter
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.utility.CurrencyFormatter

sealed class TooltipText {
    data object TooltipBusinessProfile : TooltipText()
    data object TooltipCommuterBenefits : TooltipText()
    data object TooltipsDismissed : TooltipText()
    /**
     * A nested sealed family so that callers can match any vehicle tooltip with one type check.
     */
    sealed class VehicleTooltip : TooltipText() {
        class VehicleOnlyTooltip(
            val vehicle: VehicleEntity,
        ) : VehicleTooltip()
        class PriceVehicleTooltip(
            val vehicle: VehicleEntity,
            val priceFormatter: CurrencyFormatter,
            val quantity: Int
        ) : VehicleTooltip()
        data object WithoutVehicle : VehicleTooltip()
    }


    fun resolveText(context: Context): String = when (this) {
        is TooltipBusinessProfile -> context.getString(ResourceIds2.tooltip_business_profile)
        is TooltipCommuterBenefits -> context.getString(ResourceIds2.tooltip_commuter_benefits)
        is VehicleTooltip.VehicleOnlyTooltip -> {
            with(this) {
                context.getString(
                    ResourceIds2.tooltip_vehicle_only,
                    VehicleTextFormatter.getVehicleDescription(vehicle, context)
                )
            }
        }
        is VehicleTooltip.PriceVehicleTooltip -> {
            with(this) {
                // The format string receives the vehicle description first and the formatted
                // quantity second, so the resource's placeholders must follow that order.
                context.getString(
                    ResourceIds2.tooltip_vehicle_price,
                    VehicleTextFormatter.getVehicleDescription(vehicle, context),
                    priceFormatter.formatAmount(
                        quantity
                    )
                )
            }
        }
        is VehicleTooltip.WithoutVehicle -> context.getString(ResourceIds2.tooltip_without_vehicle)
        else -> ""
    }
}
