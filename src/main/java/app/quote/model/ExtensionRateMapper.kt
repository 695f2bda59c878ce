/*
 * Builds an ExtensionRateModel from its DTO, mapping the price and quote and formatting an end
 * time from the first order's ends string.
 */
package app.quote.model

import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.dto.ExtensionRateDTO
import datetime.parseTimeZone

fun ExtensionRateDTO.toExtensionRateModel(): ExtensionRateModel {
    val extensionHours = extensionHours
    val priceDifference = priceDifference.toCurrencyModel()
    val quote = quote.toQuoteModel()

    // Reads the DTO's first order, not the mapped quote; an empty order list makes first() throw.
    val orderEndsDate = this.quote.order.first().ends
    val orderEndTime = DateFormatter.getFormatInZone(
        19,
        parseTimeZone(orderEndsDate)
    ).run {
        // If parsing fails, the end time becomes an empty string.
        parse(orderEndsDate)?.let {
            format(it)
        } ?: ""
    }

    return ExtensionRateModel(extensionHours, priceDifference, quote, orderEndTime)
}
