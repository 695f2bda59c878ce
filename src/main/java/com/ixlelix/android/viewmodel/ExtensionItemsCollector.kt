/*
 * Maps each list of extension rate models into a list of ExtensionItem and emits it downstream,
 * one output list per input list. Text is built with the view model's application resources and
 * currency formatter.
 */
package com.ixlelix.android.viewmodel

import android.app.Application
import app.quote.model.ExtensionRateModel
import app.res2.R
import com.ixlelix.android.datamodel.ExtensionItem
import com.ixlelix.android.datamodel.ExtensionItemMeta
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.PriceBreakdownItem
import com.ixlelix.android.utility.formatAmount
import kotlinx.coroutines.flow.FlowCollector

// Flow collector for extensions
internal class ExtensionItemsCollector(
    private val downstream: FlowCollector<List<ExtensionItem>>,
    private val viewModel: CheckoutViewModel,
) : FlowCollector<List<ExtensionRateModel>> {
    /**
     * An empty input list emits an empty list. Each model maps to exactly one item, in the same
     * order.
     */
    override suspend fun emit(value: List<ExtensionRateModel>) {
        // The hour count is both the plural quantity and the format argument. shouldShowHeading is
        // always false here. id comes from the first order's rateId and is null if there are no
        // orders or the id is not an integer. Each line item contributes its own priceBreakdown
        // entries, or itself when that list is null or empty. For example, one item with three
        // entries plus one item with none gives four PriceBreakdownItems. meta stays null when the
        // quote has no meta.
        downstream.emit(value.map { model ->
            ExtensionItem(
                hoursFormatted = viewModel.getApplication<Application>().resources.getQuantityString(
                    R.plurals.extensionHours,
                    model.extensionHours,
                    model.extensionHours
                ),
                priceDifference = viewModel.currencyFormatter()
                    .formatAmount(
                        amount = model.priceDifference.value,
                        currencyCode = model.priceDifference.currencyCode.name,
                    ),
                shouldShowHeading = false,
                endTime = model.endTime,
                id = model.quote.orders.firstOrNull()?.rateId?.toIntOrNull(),
                totalPrice = model.quote.total.totalPrice,
                priceBreakdown = PriceBreakdownFee(
                    amount = model.quote.total.totalPrice,
                    items = model.quote.lineItems.flatMap { item -> item.priceBreakdown.orEmpty().ifEmpty { listOf(item) } }.map { item ->
                        PriceBreakdownItem(
                            cost = item.price.value,
                            currency = item.price.currencyCode.value,
                            shortText = item.shortDescription,
                            fullText = item.fullDescription,
                            type = item.type,
                        )
                    }
                ),
                meta = model.quote.meta?.let { meta ->
                    ExtensionItemMeta(
                        title = meta.title,
                        subtitle = meta.subtitle,
                        footer = meta.footer,
                    )
                },
            )
        })
    }
}
