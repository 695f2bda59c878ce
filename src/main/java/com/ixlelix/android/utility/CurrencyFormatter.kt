package com.ixlelix.android.utility

import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.model.CreditWalletEntity
import com.ixlelix.android.model.CurrencyType
import util.NumberUtils
import timber.log.Timber
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CurrencyFormatter(userLocale: Locale) {
    private val currencyCode: String
    private val preciseFormat: NumberFormat
    private val wholeFormat: NumberFormat

    private var locale: Locale = userLocale
    private val customFormats = HashMap<String, CustomCurrencyFormat>()
    private val localeByCurrency = HashMap<String, Locale>()

    init {
        // While it is not realistic for the locale not to have a currency, defensively handle the
        // edge case in which one is not recognized properly or is otherwise zero length
        currencyCode = try {
            Currency.getInstance(locale).currencyCode
        } catch (e: Throwable) {
            when (e) {
                // preferred case... already know what the error is
                is IllegalArgumentException -> {
                    Timber.e(e, "User's currency not defined. locale=$locale")
                }
                else -> {
                    Timber.e(e, "Error parsing currency from locale=$locale")
                }
            }

            // Default to United States
            Timber.w("Defaulting currency locale to US")
            locale = Locale.US
            Currency.getInstance(locale).currencyCode
        }

        preciseFormat = NumberFormat.getCurrencyInstance(locale).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 2
        }

        wholeFormat = NumberFormat.getCurrencyInstance(locale).apply {
            maximumFractionDigits = 0
        }

        /*
            NumberFormat.getCurrencyInstance() didn't provide enough info to distinguish between
            CAD and USD as both would show $...         We will register custom formats.
         */
        CustomCurrencyFormat(
            keyCurrency = "usd",
            fromCurrency = "cad",
            localSymbol = "CA$",
            targetLocale = Locale.US
        ).register(customFormats)

        CustomCurrencyFormat(
            keyCurrency = "cad",
            fromCurrency = "usd",
            localSymbol = "US$",
            targetLocale = Locale.CANADA
        ).register(customFormats)

        localeByCurrency["usd"] = Locale.US
        localeByCurrency["cad"] = Locale.CANADA
    }

    fun formatDisplayPrice(rate: Rate?): String {
        var priceInPennies: Int? = 0
        var currencyType = currencyCode

        rate?.let {
            priceInPennies = it.displayPrice
            currencyType = it.currencyType ?: currencyCode
        }

        return formatAmount(priceInPennies, currencyType)
    }

    /** A price in pennies, in the formatter's own currency. */
    fun formatDisplayPrice(priceInPennies: Int): String = formatAmount(priceInPennies)

    fun formatNegative(priceInPennies: Int?, currencyType: String? = currencyCode): String {
        return "-" + formatAmount(priceInPennies, currencyType)
    }

    fun formatMonthlyRate(rate: MonthlyRate?): String {
        var priceInPennies: Int? = null
        var currencyType = currencyCode

        rate?.let {
            priceInPennies = it.priceInPennies
            currencyType = it.currencyType ?: currencyCode
        }

        return formatAmount(priceInPennies, currencyType)
    }

    fun formatCredit(creditWallet: CreditWalletEntity): String? {
        // Whole-unit check compares integer division with float division; 250 cents gives 2.0
        // against 2.5, so two decimals are shown.
        val priceFloat: Double = (creditWallet.amount / 100.0f).toDouble()
        val isWholePrice = (creditWallet.amount / 100).toDouble() == priceFloat

        // Use the custom format registered for the credit's currency
        val format = when (creditWallet.currencyType) {
            // Keys are key currency followed by the credit's currency, so a USD credit uses the
            // CAD-keyed format that prints the US$ symbol.
            CurrencyType.USD -> customFormats["cadusd"]?.numberFormat()
            CurrencyType.CAD -> customFormats["usdcad"]?.numberFormat()
            else -> null
        }?.apply {
            if (isWholePrice) {
                maximumFractionDigits = 0
                minimumFractionDigits = 0
            } else {
                maximumFractionDigits = 2
                minimumFractionDigits = 2
            }
        }

        return format?.format(priceFloat)
    }

    fun formatAmount(priceInPennies: Int?, currencyType: String? = currencyCode, forceCents: Boolean = false): String {
        if (priceInPennies == null) {
            return ""
        }

        /*
            pennies to dollars (or other currency) up to 2 decimal places
         */
        val corrCurrency = currencyType ?: currencyCode
        val priceFloat: Double = (priceInPennies / 100.0f).toDouble()
        // 1200 pennies gives 12 and 12.0, so whole units drop the decimals; 1250 gives 12 and
        // 12.5, so two decimals are kept.
        val isWholePrice = (priceInPennies / 100).toDouble() == priceFloat
        var format = when (isWholePrice && !forceCents) {
            true -> wholeFormat
            false -> preciseFormat
        }

        /*
            NumberFormat.getCurrencyInstance() didn't provide enough info to distinguish between
            CAD and USD.  We will register custom formats.
         */
        if (!currencyCode.equals(corrCurrency, ignoreCase = true)) {

            // Try the custom format first.   If we don't find one, locale's country will help us
            format = customFormats["$currencyCode$corrCurrency".lowercase()]?.numberFormat()
                ?: NumberFormat.getCurrencyInstance(localeByCurrency[corrCurrency.lowercase()] ?: locale)

            // A fresh format is built here, so fraction digits must be set again, honouring
            // forceCents.
            if (isWholePrice && !forceCents) {
                format.maximumFractionDigits = 0
                format.minimumFractionDigits = 0
            } else {
                format.maximumFractionDigits = 2
                format.minimumFractionDigits = 2
            }
        }

        return format.format(priceFloat)
    }

    /**
     * Only one or two credits produce output; any other count, or a pair with a negative amount,
     * returns an empty string.
     */
    fun formatCredits(credits: List<CreditWalletEntity>): String {
        var creditsString = ""
        if (credits.size == 1) {
            // toString turns a null from formatCredit into the text "null" for an unsupported
            // currency.
            creditsString = credits
                .first()
                .let { formatCredit(it) }.toString()
        } else if (credits.size == 2 && credits.first().amount > 0 && credits.last().amount > 0) {
            creditsString = credits
                .first()
                .let { formatCredit(it) } + " | " + credits
                .last()
                .let { formatCredit(it) }
        } else if (credits.size == 2 && credits.first().amount == 0 && credits.last().amount == 0) {
            creditsString = ""
        } else if (credits.size == 2 && credits.last().amount == 0) {
            creditsString = credits
                .first()
                .let { formatCredit(it) }
                .toString()
        } else if (credits.size == 2 && credits.first().amount == 0) {
            creditsString = credits
                .last()
                .let { formatCredit(it) }
                .toString()
        }
        return creditsString
    }

    fun formatWholeDollars(amountInPennies: Int?, currencyType: String? = currencyCode): String {
        if (amountInPennies == null) {
            return ""
        }

        // In the same-currency path the shared wholeFormat is used unchanged, so nothing is
        // mutated here.
        var format = wholeFormat

        val corrCurrencyType = currencyType ?: currencyCode

        if (!currencyCode.equals(corrCurrencyType, ignoreCase = true)) {

            // Try the custom format first.   If we don't find one, locale's country will help us
            format = customFormats["$currencyCode$corrCurrencyType".lowercase(locale)]?.numberFormat()
                ?: NumberFormat.getCurrencyInstance(localeByCurrency[corrCurrencyType.lowercase(locale)] ?: locale)

            format.maximumFractionDigits = 0
        }

        // Amounts under one unit are raised to 1 before rounding, so 40 pennies shows as one whole
        // unit rather than zero.
        val priceInDollars: Float = amountInPennies / 100.0f
        val roundedPrice = NumberUtils.atLeast(priceInDollars.toDouble(), 1.0)

        return format.format(Math.round(roundedPrice))
    }

    fun formatTotalPrice(rate: Rate?): String {
        // A null rate formats as zero, while formatMonthlyRate returns an empty string for a null
        // rate.
        var priceInPennies: Int? = 0
        var currencyType = currencyCode

        rate?.let {
            priceInPennies = it.totalPrice
            currencyType = it.currencyType ?: currencyCode
        }

        return formatAmount(priceInPennies, currencyType)
    }
}
