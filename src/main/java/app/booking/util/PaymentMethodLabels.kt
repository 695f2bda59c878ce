/*
 * Turns payment methods and saved cards into display strings, drawable ids and CardLabel variants.
 * getPaymentMethodLabel dispatches on the PaymentMethod subtype; for a saved card it looks the
 * entity up in the repository and defers to getCreditCardLabel. Icon and source lookups come in
 * two parallel sets, one for CreditCardEntity and one for CreditCardModel, and each set checks its
 * cases in the same order, so edits must be mirrored in both. The extension functions at the end
 * forward to the object.
 */
package app.booking.util

import android.content.Context
import androidx.annotation.DrawableRes
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.repository.CreditCardRepository
import app.model2.CreditCardModel
import app.res2.AppDrawables
import app.res2.ResourceIds2
import app.state.CardLabel
import java.util.Locale

object PaymentMethodLabels {
    @JvmStatic
    fun getPaymentMethodLabel(
        paymentMethod: PaymentMethod?,
        context: Context,
        cardRepo: CreditCardRepository?
    ): String {
        // The default label survives when paymentMethod is null, when the subtype is unmatched,
        // when the repository is null, when the card is missing, or when getCreditCardLabel yields
        // null.
        var paymentMethodLabel: String = context.getString(ResourceIds2.payment_method_default_label)
        if (paymentMethod is AnonymousCreditCardPaymentMethod) {
            // Locale.ROOT makes the uppercasing independent of the device language, so letters
            // such as "i" map the same everywhere.
            paymentMethodLabel =
                context.getString(ResourceIds2.credit_card_abbreviation_format, paymentMethod.type, paymentMethod.last4)
                    .uppercase(Locale.ROOT)
        } else if (paymentMethod is CreditCardPaymentMethod) {
            // A null repository or an unknown card id leaves savedCreditCard null, and the method
            // then falls back to the default label.
            val savedCreditCard: CreditCardEntity? = cardRepo?.findCard((paymentMethod as CreditCardPaymentMethod).creditCardId)
            if (savedCreditCard != null) {
                getCreditCardLabel(savedCreditCard, context)?.let { return it }
            }
        } else if (paymentMethod is GooglePayPaymentMethod) {
            return context.getString(ResourceIds2.provider_name_google_pay)
        } else if (paymentMethod is PayPalPaymentMethod) {
            return context.getString(ResourceIds2.cards_payment_method_paypal_label)
        }
        return paymentMethodLabel
    }

    @JvmStatic
    fun getCreditCardLabel(card: CreditCardEntity, context: Context, abbreviated: Boolean = false): String? {
        // && binds tighter than ||, so this reads isCompanyCard || (GOOGLE_PAY && label
        // non-empty). A company card returns its label even when empty, while a Google Pay card
        // with an empty label falls through to the later branches.
        return if (card.isCompanyCard
            || card.cardType === CreditCardEntity.CreditCardType.GOOGLE_PAY
            && card.label.length > 0
        ) {
            card.label
        } else if (card.paymentProcessor === CreditCardEntity.PaymentProcessorType.BRAINTREE) {
            context.getString(ResourceIds2.cards_payment_method_paypal_label)
        } else if (card.isFsaCard) {
            // In the full form the FSA label takes the place of the card abbreviation in the
            // format, next to the last four digits.
            if (abbreviated) {
                context.getString(ResourceIds2.fsa_card_label)
            } else context.getString(
                ResourceIds2.credit_card_abbreviation_format, context.getString(
                    ResourceIds2.fsa_card_label
                ), card.lastFourDigits
            )
        } else if (abbreviated) {
            card.abbreviation
        } else context.getString(
            ResourceIds2.credit_card_abbreviation_format,
            card.abbreviation,
            card.lastFourDigits
        )
    }

    @JvmStatic
    @DrawableRes
    fun getCreditCardIconRes(card: CreditCardEntity?): Int {
        // Company and FSA checks come before the card-type checks, so a company Visa gets the
        // company icon. UNKNOWN and any unlisted type both end at the default icon.
        return if (card == null) {
            ColorRes.defaultCardIcon
        } else if (card.isCompanyCard) {
            AppDrawables.ic_company_card
        } else if (card.isFsaCard) {
            ColorRes.fsaIcon
        } else if (card.cardType === CreditCardEntity.CreditCardType.GOOGLE_PAY) {
            AppDrawables.ic_google_pay
        } else if (card.cardType === CreditCardEntity.CreditCardType.PAYPAL) {
            AppDrawables.ic_paypal
        } else if (card.cardType === CreditCardEntity.CreditCardType.AMEX) {
            ColorRes.amexIcon
        } else if (card.cardType === CreditCardEntity.CreditCardType.DINERS_CLUB) {
            ColorRes.dinersIcon
        } else if (card.cardType === CreditCardEntity.CreditCardType.DISCOVER) {
            ColorRes.discoverIcon
        } else if (card.cardType === CreditCardEntity.CreditCardType.JCB) {
            ColorRes.jcbIcon
        } else if (card.cardType === CreditCardEntity.CreditCardType.MASTERCARD) {
            ColorRes.mastercardIcon
        } else if (card.cardType === CreditCardEntity.CreditCardType.UNKNOWN) {
            ColorRes.defaultCardIcon
        } else if (card.cardType === CreditCardEntity.CreditCardType.VISA) {
            ColorRes.visaIcon
        } else {
            ColorRes.defaultCardIcon
        }
    }

    @JvmStatic
    @DrawableRes
    fun getSavedCardIconRes(card: CreditCardModel?): Int {
        // This mirrors getCreditCardIconRes for CreditCardModel, in the same order, so both must
        // change together.
        return if (card == null) {
            ColorRes.defaultCardIcon
        } else if (card.isCompanyCard) {
            AppDrawables.ic_company_card
        } else if (card.isFsaCard) {
            ColorRes.fsaIcon
        } else if (card.cardType === CreditCardModel.CardType.GOOGLE_PAY) {
            AppDrawables.ic_google_pay
        } else if (card.cardType === CreditCardModel.CardType.PAYPAL) {
            AppDrawables.ic_paypal
        } else if (card.cardType === CreditCardModel.CardType.AMEX) {
            ColorRes.amexIcon
        } else if (card.cardType === CreditCardModel.CardType.DINERS_CLUB) {
            ColorRes.dinersIcon
        } else if (card.cardType === CreditCardModel.CardType.DISCOVER) {
            ColorRes.discoverIcon
        } else if (card.cardType === CreditCardModel.CardType.JCB) {
            ColorRes.jcbIcon
        } else if (card.cardType === CreditCardModel.CardType.MASTERCARD) {
            ColorRes.mastercardIcon
        } else if (card.cardType === CreditCardModel.CardType.UNKNOWN) {
            ColorRes.defaultCardIcon
        } else if (card.cardType === CreditCardModel.CardType.VISA) {
            ColorRes.visaIcon
        } else {
            ColorRes.defaultCardIcon
        }
    }

    @JvmStatic
    fun getCreditCardSource(creditCard: CreditCardEntity, isBillCard: Boolean = false): CardLabel {
        // The Google Pay check here does not test the label, so an empty label still yields
        // GooglePayCard(""). For a bill card, FSA becomes GenericCardLabel and other cards become
        // OtherObscured, which drops the last four digits.
        return if (creditCard.isCompanyCard) {
            CardLabel.CompanyCard(creditCard.label)
        } else if (creditCard.cardType === CreditCardEntity.CreditCardType.GOOGLE_PAY) {
            CardLabel.GooglePayCard(creditCard.label)
        } else if (creditCard.paymentProcessor === CreditCardEntity.PaymentProcessorType.BRAINTREE) {
            CardLabel.DefaultCardLabel
        } else if (creditCard.isFsaCard && isBillCard) {
            CardLabel.GenericCardLabel
        } else if (creditCard.isFsaCard) {
            CardLabel.FsaCard(creditCard.lastFourDigits)
        } else if (isBillCard) {
            CardLabel.OtherObscured(creditCard.abbreviation)
        } else {
            CardLabel.Other(creditCard.abbreviation, creditCard.lastFourDigits)
        }
    }

    @JvmStatic
    fun getSavedCardSource(creditCard: CreditCardModel, isBillCard: Boolean): CardLabel {
        // This mirrors getCreditCardSource for CreditCardModel, except that isBillCard has no
        // default and must be passed.
        return if (creditCard.isCompanyCard) {
            CardLabel.CompanyCard(creditCard.label)
        } else if (creditCard.cardType === CreditCardModel.CardType.GOOGLE_PAY) {
            CardLabel.GooglePayCard(creditCard.label)
        } else if (creditCard.paymentProcessor === CreditCardModel.PaymentProcessor.BRAINTREE) {
            CardLabel.DefaultCardLabel
        } else if (creditCard.isFsaCard && isBillCard) {
            CardLabel.GenericCardLabel
        } else if (creditCard.isFsaCard) {
            CardLabel.FsaCard(creditCard.lastFourDigits)
        } else if (isBillCard) {
            CardLabel.OtherObscured(creditCard.abbreviation)
        } else {
            CardLabel.Other(creditCard.abbreviation, creditCard.lastFourDigits)
        }
    }
}

/**
 * Forwards with abbreviated left false, so the result is the full label form.
 */
fun CreditCardEntity.getCreditCardLabel(context: Context): String? = PaymentMethodLabels.getCreditCardLabel(this, context)

/**
 * The receiver is non-null, so the null branch of getCreditCardIconRes is never taken from here.
 */
@DrawableRes
fun CreditCardEntity.getCreditCardIconRes(): Int = PaymentMethodLabels.getCreditCardIconRes(this)
