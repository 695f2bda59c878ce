/*
 * Converts a stored card entity into the app's CreditCardModel. Most fields are copied directly,
 * while card type and payment processor are translated by matching their type strings against the
 * model's enums.
 */
package app.model2

import com.ixlelix.android.model.CreditCardEntity

/**
 * Matching is exact and case-sensitive. An unmatched card type becomes UNKNOWN, and an unmatched
 * processor becomes STRIPE, so a processor type of "Braintree" would map to STRIPE.
 */
fun CreditCardEntity.toCreditCardModel(): CreditCardModel =
    CreditCardModel(
        cardId = cardId,
        cardType = CreditCardModel.CardType.entries.find { it.type == cardType.type }
            ?: CreditCardModel.CardType.UNKNOWN,
        paymentProcessor = CreditCardModel.PaymentProcessor.entries.find { it.type == paymentProcessor.type }
            ?: CreditCardModel.PaymentProcessor.STRIPE,
        emailAddress = emailAddress,
        label = label,
        abbreviation = abbreviation,
        lastFourDigits = lastFourDigits,
        expirationMonth = expirationMonth,
        expirationYear = expirationYear,
        fsaAddress = fsaAddress,
        fsaLocation = fsaLocation,
        isFsaCard = isFsaCard,
        isCompanyCard = isCompanyCard,
        isDefault = isDefault,
        isDeleted = isDeleted
    )
