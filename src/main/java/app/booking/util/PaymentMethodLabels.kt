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
        var paymentMethodLabel: String = context.getString(ResourceIds2.payment_method_default_label)
        if (paymentMethod is AnonymousCreditCardPaymentMethod) {
            paymentMethodLabel =
                context.getString(ResourceIds2.credit_card_abbreviation_format, paymentMethod.type, paymentMethod.last4)
                    .uppercase(Locale.ROOT)
        } else if (paymentMethod is CreditCardPaymentMethod) {
            val savedCreditCard: CreditCardEntity? = cardRepo?.findCard((paymentMethod as CreditCardPaymentMethod).getCreditCardId())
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
        return if (card.isCompanyCard()
            || card.getCardType() === CreditCardEntity.CreditCardType.GOOGLE_PAY
            && card.getLabel().length > 0
        ) {
            card.getLabel()
        } else if (card.getPaymentProcessor() === CreditCardEntity.PaymentProcessorType.BRAINTREE) {
            context.getString(ResourceIds2.cards_payment_method_paypal_label)
        } else if (card.isFsaCard()) {
            if (abbreviated) {
                context.getString(ResourceIds2.fsa_card_label)
            } else context.getString(
                ResourceIds2.credit_card_abbreviation_format, context.getString(
                    ResourceIds2.fsa_card_label
                ), card.getLastFourDigits()
            )
        } else if (abbreviated) {
            card.getAbbreviation()
        } else context.getString(
            ResourceIds2.credit_card_abbreviation_format,
            card.getAbbreviation(),
            card.getLastFourDigits()
        )
    }

    @JvmStatic
    @DrawableRes
    fun getCreditCardIconRes(card: CreditCardEntity?): Int {
        return if (card == null) {
            CardBrandIcons.unknown()
        } else if (card.isCompanyCard()) {
            AppDrawables.ic_company_card
        } else if (card.isFsaCard()) {
            CardBrandIcons.fsa()
        } else if (card.getCardType() === CreditCardEntity.CreditCardType.GOOGLE_PAY) {
            AppDrawables.ic_google_pay
        } else if (card.getCardType() === CreditCardEntity.CreditCardType.PAYPAL) {
            AppDrawables.ic_paypal
        } else if (card.getCardType() === CreditCardEntity.CreditCardType.AMEX) {
            CardBrandIcons.amex()
        } else if (card.getCardType() === CreditCardEntity.CreditCardType.DINERS_CLUB) {
            CardBrandIcons.dinersClub()
        } else if (card.getCardType() === CreditCardEntity.CreditCardType.DISCOVER) {
            CardBrandIcons.discover()
        } else if (card.getCardType() === CreditCardEntity.CreditCardType.JCB) {
            CardBrandIcons.jcb()
        } else if (card.getCardType() === CreditCardEntity.CreditCardType.MASTERCARD) {
            CardBrandIcons.mastercard()
        } else if (card.getCardType() === CreditCardEntity.CreditCardType.UNKNOWN) {
            CardBrandIcons.unknown()
        } else if (card.getCardType() === CreditCardEntity.CreditCardType.VISA) {
            CardBrandIcons.visa()
        } else {
            CardBrandIcons.unknown()
        }
    }

    @JvmStatic
    @DrawableRes
    fun getSavedCardIconRes(card: CreditCardModel?): Int {
        return if (card == null) {
            CardBrandIcons.unknown()
        } else if (card.isCompanyCard()) {
            AppDrawables.ic_company_card
        } else if (card.isFsaCard()) {
            CardBrandIcons.fsa()
        } else if (card.getCardType() === CreditCardModel.CardType.GOOGLE_PAY) {
            AppDrawables.ic_google_pay
        } else if (card.getCardType() === CreditCardModel.CardType.PAYPAL) {
            AppDrawables.ic_paypal
        } else if (card.getCardType() === CreditCardModel.CardType.AMEX) {
            CardBrandIcons.amex()
        } else if (card.getCardType() === CreditCardModel.CardType.DINERS_CLUB) {
            CardBrandIcons.dinersClub()
        } else if (card.getCardType() === CreditCardModel.CardType.DISCOVER) {
            CardBrandIcons.discover()
        } else if (card.getCardType() === CreditCardModel.CardType.JCB) {
            CardBrandIcons.jcb()
        } else if (card.getCardType() === CreditCardModel.CardType.MASTERCARD) {
            CardBrandIcons.mastercard()
        } else if (card.getCardType() === CreditCardModel.CardType.UNKNOWN) {
            CardBrandIcons.unknown()
        } else if (card.getCardType() === CreditCardModel.CardType.VISA) {
            CardBrandIcons.visa()
        } else {
            CardBrandIcons.unknown()
        }
    }

    @JvmStatic
    fun getCreditCardSource(creditCard: CreditCardEntity, isBillCard: Boolean = false): CardLabel {
        return if (creditCard.isCompanyCard()) {
            CardLabel.CompanyCardLabel(creditCard.getLabel())
        } else if (creditCard.getCardType() === CreditCardEntity.CreditCardType.GOOGLE_PAY) {
            CardLabel.GooglePayCardLabel(creditCard.getLabel())
        } else if (creditCard.getPaymentProcessor() === CreditCardEntity.PaymentProcessorType.BRAINTREE) {
            CardLabel.DefaultCardLabel
        } else if (creditCard.isFsaCard() && isBillCard) {
            CardLabel.GenericCardLabel
        } else if (creditCard.isFsaCard()) {
            CardLabel.FsaCardLabel(creditCard.getLastFourDigits())
        } else if (isBillCard) {
            CardLabel.ObscuredCardLabel(creditCard.getAbbreviation())
        } else {
            CardLabel.OtherCardLabel(creditCard.getAbbreviation(), creditCard.getLastFourDigits())
        }
    }

    @JvmStatic
    fun getSavedCardSource(creditCard: CreditCardModel, isBillCard: Boolean): CardLabel {
        return if (creditCard.isCompanyCard()) {
            CardLabel.CompanyCardLabel(creditCard.getLabel())
        } else if (creditCard.getCardType() === CreditCardModel.CardType.GOOGLE_PAY) {
            CardLabel.GooglePayCardLabel(creditCard.getLabel())
        } else if (creditCard.getPaymentProcessor() === CreditCardModel.PaymentProcessor.BRAINTREE) {
            CardLabel.DefaultCardLabel
        } else if (creditCard.isFsaCard() && isBillCard) {
            CardLabel.GenericCardLabel
        } else if (creditCard.isFsaCard()) {
            CardLabel.FsaCardLabel(creditCard.getLastFourDigits())
        } else if (isBillCard) {
            CardLabel.ObscuredCardLabel(creditCard.getAbbreviation())
        } else {
            CardLabel.OtherCardLabel(creditCard.getAbbreviation(), creditCard.getLastFourDigits())
        }
    }
}
