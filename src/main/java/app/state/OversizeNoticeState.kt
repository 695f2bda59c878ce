/*
 * Describes an oversize-vehicle notice as two description lines, an optional callout with a
 * neutral or error type, a required primary action and an optional secondary action. Text pieces
 * are CalloutDescription variants that turn a VehicleEntity into a string through
 * VehicleTextFormatter only when render receives a Context. Actions carry their label's string
 * resource id directly.
 */
package app.state

import android.content.Context
import androidx.annotation.StringRes
import app.res2.ResourceIds2
import app.text.VehicleTextFormatter
import ui.UiState
import com.ixlelix.android.model.VehicleEntity

data class OversizeNoticeState(
    val vehicleDescription: CalloutDescription,
    val licensePlate: CalloutDescription,
    val callout: OversizeCallout?,
    val primaryAction: OversizeAction,
    val secondaryAction: OversizeAction?,
) : UiState {

    data class OversizeCallout(
        val type: CalloutType,
        val calloutDescription: CalloutDescription,
    )

    enum class CalloutType { NEUTRAL, ERROR }

    /**
     * Sealed, so every kind of description text is one of the four variants below, each producing
     * a String from a Context.
     */
    sealed class CalloutDescription {
        abstract fun render(context: Context): String

        data class VehicleDescription(val vehicle: VehicleEntity?) : CalloutDescription() {
            override fun render(context: Context): String {
                // A null vehicle skips the formatter entirely and falls back to the
                // noVehicleDescription resource.
                val desc = vehicle?.let { VehicleTextFormatter.getVehicleDescription(it, context) }
                return desc ?: context.getString(ResourceIds2.noVehicleDescription)
            }
        }

        data class LicensePlate(val vehicle: VehicleEntity?): CalloutDescription() {
            override fun render(context: Context): String {
                // As with the description, a null vehicle yields the noLicensePlate resource
                // instead of plate text.
                val plateText = vehicle?.let { VehicleTextFormatter.getPlateText(it, context) }
                return plateText ?: context.getString(ResourceIds2.noLicensePlate)
            }
        }

        /**
         * The vehicle is non-null here, so no fallback exists; its formatted description is the
         * single argument of the restrictions callout resource.
         */
        data class VehicleRestrictionsCalloutDescription(val vehicle: VehicleEntity) : CalloutDescription() {
            override fun render(context: Context): String {
                return context.getString(
                    /* resId = */ ResourceIds2.vehicleRestrictionsCallout,
                    /* ...formatArgs = */ VehicleTextFormatter.getVehicleDescription(
                        vehicle,
                        context
                    )
                )
            }
        }

        /**
         * Same shape as the restrictions callout, differing only in the oversizeFeeCallout format
         * resource.
         */
        data class OversizeFeeCalloutDescription(val vehicle: VehicleEntity) : CalloutDescription() {
            override fun render(context: Context): String {
                return context.getString(
                        /* resId = */ ResourceIds2.oversizeFeeCallout,
                        /* ...formatArgs = */ VehicleTextFormatter.getVehicleDescription(
                        vehicle,
                        context
                    )
                )
            }

        }
    }

    /**
     * Each constant stores the resource id of its label, so the label text can be resolved from
     * the constant alone.
     */
    enum class OversizeAction(@StringRes val resId: Int){
        ADD_VEHICLE(ResourceIds2.addVehicle),
        REMIND_ME_LATER(ResourceIds2.remindMeLater),
        NEXT(ResourceIds2.next),
        SEARCH_NEARBY_SPOTS(ResourceIds2.searchNearbySpots),
        CHANGE_VEHICLE(ResourceIds2.changeVehicle),
    }
}
