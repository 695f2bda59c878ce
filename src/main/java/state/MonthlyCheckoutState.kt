package state

import app.model2.ReservationModel
import app.state.MonthlyCheckoutViewState
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.viewmodel.CheckoutViewModel.CheckoutNotificationType
import ui.UiState

/**
 * What the monthly checkout screen renders: the loaded or changed form, the step the parker still
 * has to take before buying, the purchase under way, its outcome and its errors.
 */
sealed class MonthlyCheckoutState : UiState {
    object Loading : MonthlyCheckoutState()
    class PayPalCheckout(val price: Int, val currencyType: String) : MonthlyCheckoutState()
    class Loaded(val viewState: MonthlyCheckoutViewState) : MonthlyCheckoutState()
    object EmailRequired : MonthlyCheckoutState()
    object VehicleRequired : MonthlyCheckoutState()
    object ContactInfoRequired : MonthlyCheckoutState()
    class Updated(val viewState: MonthlyCheckoutViewState) : MonthlyCheckoutState()
    class PaymentSelection(
        val commuterCardEligible: Boolean,
        val currencyType: String,
        val isPartOfLoyaltyProgram: Boolean
    ) : MonthlyCheckoutState()
    class Refreshed(val viewState: MonthlyCheckoutViewState) : MonthlyCheckoutState()
    class Changed(val viewState: MonthlyCheckoutViewState) : MonthlyCheckoutState()
    class Success(val reservation: ReservationModel) : MonthlyCheckoutState()
    class NoInventory(val error: ErrorResponse?) : MonthlyCheckoutState()
    /** Google Pay is asked for the price given, in the smallest currency unit. */
    class GooglePay(val request: Int) : MonthlyCheckoutState()
    object PhoneNumberRequired : MonthlyCheckoutState()
    class Error(val notificationType: CheckoutNotificationType, val error: ErrorResponse?) : MonthlyCheckoutState()
}
