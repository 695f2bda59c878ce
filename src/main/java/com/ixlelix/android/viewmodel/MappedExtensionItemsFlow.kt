/*
 * Exposes a flow of extension rate lists as a flow of ExtensionItem lists. Collecting it collects
 * the source and converts each emission through ExtensionItemsCollector.
 */
package com.ixlelix.android.viewmodel

import app.quote.model.ExtensionRateModel
import com.ixlelix.android.datamodel.ExtensionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedExtensionItemsFlow(
    private val source: Flow<List<ExtensionRateModel>>,
    private val viewModel: CheckoutViewModel
) : Flow<List<ExtensionItem>> {
    /**
     * Each call to collect starts a new collection of the source with a fresh collector.
     */
    override suspend fun collect(collector: FlowCollector<List<ExtensionItem>>) =
        source.collect(
            collector = ExtensionItemsCollector(
                downstream = collector,
                viewModel = viewModel
            )
        )
}
