/*
 * Declares wallet UI events: showing or hiding a loader, launching one of several wallet screens,
 * and showing a snack bar or dialog. Nested sealed types let receivers match exhaustively with
 * when on the direction, message or dialog type.
 */
package app.checkout.event

import com.ixlelix.android.model.CurrencyType
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import ui.UiEvent

sealed interface WalletEffect : UiEvent{
    
    data object ShowLoader : WalletEffect
    
    data object HideLoader : WalletEffect
    
    /**
     * loyaltyProgram defaults to null and may be omitted for any direction.
     */
    data class LaunchActivity(val direction: ActivityDirection, val loyaltyProgram: OperatorLoyaltyProgramDTO? = null) :
            WalletEffect {
        sealed interface ActivityDirection {
            data object CreditCards : ActivityDirection
            data class PrePayOffer(val campaignId: String) : ActivityDirection
            /**
             * A null currencyType, the default, leaves the currency unspecified.
             */
            data class AddCredit(val currencyType: CurrencyType? = null) : ActivityDirection
            data object CreditHistory : ActivityDirection
            /**
             * subscriptionCurrency is nullable but has no default, so callers must pass it
             * explicitly.
             */
            data class ManageAutoRefill(
                val subscriptionCurrency: String?,
            ) : ActivityDirection
        }
    }
    
    data class WalletSnackBar(val messageType: MessageType): WalletEffect {
        sealed interface MessageType{
            data object AutoRefillSuccess: MessageType
        }
    }
    data class WalletDialog(val dialogType: DialogType) : WalletEffect {
        sealed interface DialogType{
            data object UnableToPurchaseCredit : DialogType
            data object ChooseCurrency : DialogType
            data class PurchaseCreditSuccess(val amount: Int) : DialogType
        }
    }
}
