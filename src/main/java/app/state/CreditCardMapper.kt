/*
 * Builds the wallet's card row from a stored card entity, keeping its id unchanged.
 */
package app.state

import app.booking.util.PaymentMethodLabels
import com.ixlelix.android.model.CreditCardEntity

fun CreditCardEntity.toCreditCardViewData(): WalletState.CreditCardViewData =
    WalletState.CreditCardViewData(
        id = id,
        creditCardText = PaymentMethodLabels.getCreditCardSource(this),
        creditCardImage = PaymentMethodLabels.getCreditCardIconRes(this),
    )
