/*
 * Models a promo-code screen as a sealed set of UI states covering input required, unknown
 * failure, loading, a saved code, the starting balance, a successful redemption, and failed check
 * or redeem requests. The two failure states wrap a PromoCodeErrorText, which builds its message
 * only when resolveMessage receives a Context. Being sealed, the hierarchy lets a when expression
 * cover every state exhaustively.
 */
package app.state

import android.content.Context
import app.booking.util.PromoErrorMessages
import ui.UiState
import retrofit2.Response

sealed class PromoCodeState: UiState {
    data object PromoCodeRequiredState: PromoCodeState()
    data object PromoCodeUnknownErrorState: PromoCodeState()
    /**
     * A single state carries the loading flag, so the same type both shows and hides progress.
     */
    data class PromoCodeProgressState(val loading: Boolean): PromoCodeState()
    data class PromoCodeSavedState(val promoCode:String): PromoCodeState()
    data class InitialBalanceState(val balanceText: String): PromoCodeState()
    data class PromoCodeRedeemSuccessfulState(
            val balanceText: String,
            val creditRedeemedText: String,
    ): PromoCodeState()

    /**
     * Check and redeem failures use separate types so the UI can tell which request failed.
     */
    data class PromoCodeCheckResponseErrorState(val errorText: PromoCodeErrorText.CheckResponseErrorText): PromoCodeState()
    data class PromoCodeRedeemResponseErrorState(val errorText: PromoCodeErrorText.RedeemResponseErrorText): PromoCodeState()

    /**
     * Error texts keep the raw Response and turn it into a message only when a Context is
     * supplied, so the state itself holds no Context.
     */
    sealed class PromoCodeErrorText {
        class CheckResponseErrorText(private val errorResponse: Response<*>): PromoCodeErrorText() {
            fun resolveMessage(context: Context): String {
                return PromoErrorMessages.instance.promoErrorMessage(context, errorResponse)
            }
        }
        class RedeemResponseErrorText(private val errorResponse: Response<*>): PromoCodeErrorText() {
            fun resolveMessage(context: Context): String {
                return PromoErrorMessages.instance.promoErrorMessage(context, errorResponse)
            }
        }
    }
}
