package payments

import android.content.Context
import cards.CardInput
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams

/**
 * Creates a card payment method through the Stripe SDK with the given publishable key. The call
 * blocks on the network, so it must run off the main thread; failures are thrown.
 */
class PaymentMethodCreator(private val context: Context, private val publishableKey: String) {

    fun createPaymentMethod(card: CardInput): PaymentMethod {
        val cardParams = CardParams(
            card.cardNumber,
            card.expirationMonth,
            card.expirationYear,
            card.cvv,
            card.name,
            card.address
        )
        return Stripe(context, publishableKey)
            .createPaymentMethodSynchronous(PaymentMethodCreateParams.createCard(cardParams))
    }
}
