/*
 * Builds the user-facing text for a discount check. It picks a string resource by codeType
 * ("percentage", "credit" or "amount") and fills it with the matching figure, formatted by
 * CurrencyFormatter in the check's currencyType. The result is either a short label followed by a
 * rate's display price in brackets, or a description wrapped together with the code.
 */
package app.booking.util

import android.content.Context
import app.res2.ResourceIds2
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.model.dto.CheckDTO

fun CheckDTO.buildDiscountText(
    context: Context,
    priceFormatter: CurrencyFormatter,
    withLabel: Boolean = false,
    rate: Rate? = null,
): String {
    // Only the label path uses rate; everything below is skipped when withLabel is true.
    if (withLabel)
        return buildDiscountLabel(context, priceFormatter, rate)

    val discountType = when (this.codeType) {
        "percentage" -> {
            // A positive maxDiscount picks the capped wording: percentageOff 20 and maxDiscount 50
            // fill the template with 20 and with 50 formatted in currencyType. Zero or less drops
            // the cap.
            if (this.maxDiscount > 0) {
                context.getString(
                        ResourceIds2.PERCENT_OFF_WITH_MAX_DISCOUNT_TEXT,
                        this.percentageOff,
                        priceFormatter.formatAmount(this.maxDiscount, this.currencyType))
            } else {
                context.getString(
                        ResourceIds2.PERCENT_OFF_TEXT,
                        this.percentageOff)
            }
        }
        "credit" ->
            context.getString(ResourceIds2.FREE_X_OFF_CLAIMED_TEXT,
                    priceFormatter.formatAmount(this.discount, this.currencyType))

        "amount" ->
            context.getString(ResourceIds2.AMOUNT_OFF_TEXT,
                    priceFormatter.formatAmount(this.amountOff, this.currencyType))

        else -> null
    }

    // An unrecognised codeType leaves discountType null, so the bare code is returned without any
    // template.
    return if (discountType != null) {
        context.getString(ResourceIds2.X_OFF_AT_Y_TEXT, this.code, discountType)
    } else {
        this.code
    }
}

private fun CheckDTO.buildDiscountLabel(
    context: Context,
    priceFormatter: CurrencyFormatter,
    rate: Rate?
): String {
    val discountType = when (this.codeType) {
        "percentage" -> context.getString(
                ResourceIds2.X_PERCENT_OFF_TEXT,
                this.percentageOff.toString())

        "credit" -> context.getString(
                ResourceIds2.X_OFF_TEXT,
                priceFormatter.formatAmount(this.discount, this.currencyType))

        "amount" -> context.getString(
                ResourceIds2.X_OFF_TEXT,
                priceFormatter.formatAmount(this.amountOff, this.currencyType))

        else -> ""
    }

    // An unrecognised codeType leaves an empty prefix, so the text starts with a space before the
    // bracketed price.
    return discountType + " " + "(" + priceFormatter.formatDisplayPrice(rate) + ")"
}
