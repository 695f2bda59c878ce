/*
 * Carries what a view needs to show a reservation's vehicle, along with flags for active,
 * changeable and change-button visibility. The button label and text color are kept as resource
 * ids and resolved only when given a Context.
 */
package app.state

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.model2.ReservationModel
import app.model2.VehicleModel
import theme.ColorResolver

class VehicleReservationItem(
    val vehicle: VehicleModel?,
    val reservation: ReservationModel,
    val rentalId: Long,
    val accessKey: String?,
    val isActive: Boolean,
    val isChangeable: Boolean,
    val isChangeButtonVisible: Boolean,
    val vehicleChangeButtonText: VehicleChangeText.ResourceText,
    val vehicleTextColor: ViewColor
) : BaseViewState2() {
    sealed class VehicleChangeText {
        /**
         * vehicleChangeButtonText is typed to this subclass, so only a resource-backed label can
         * be passed in.
         */
        data class ResourceText(@StringRes val resId: Int) : VehicleChangeText() {
            fun render(context: Context): String {
                return context.getString(resId)
            }
        }
    }
    data class ViewColor(@ColorRes val resId: Int) {
        fun colorStateList(context: Context): ColorStateList {
            // ColorResolver turns the color id into a ColorStateList for the given context.
            return ColorResolver.getColorStateList(context, resId)
        }
    }
}
