/*
 * Builds the home page's destination rows. Each DestinationCardRowItem gets a newly inflated row
 * with a title and a horizontal, snapping list of its cards. After all rows are built, the whole
 * list is reported to analytics in a single event. Tapping a card opens its deep link inside this
 * app and then reports the row and card titles. The class is a suspend function value, but the
 * work inside it never suspends.
 */
package com.ixlelix.android.fragment

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.model.DestinationCardItem
import com.ixlelix.android.model.DestinationCardRowItem
import com.ixlelix.android.model.toHomeRecommendation
import com.ixlelix.android.ixlelix.ui.layout.HorizontalLinearLayoutManager
import app.binding2.RecyclerListBinding3
import adapters.DestinationAdapter
import timber.log.Timber

/**
 * Inflates a row for each [DestinationCardRowItem] into the home page and binds
 * its destinations to the row's list.
 */
internal class DestinationRowsBinder(
    private val host: HomeFragment2,
    private val decoration: RecyclerView.ItemDecoration
) : suspend (List<DestinationCardRowItem>) -> Unit {
    /**
     * Each row is inflated with attachToRoot true, so it is appended to destinationRowsContainer.
     * Nothing here clears the container, so calling this twice with the same items adds a second
     * set of rows. It touches views, so it must run on the main thread.
     */
    fun invokeItems(items: List<DestinationCardRowItem>) {
        // The analytics call follows this loop and sends the whole list once, so three rows send
        // one event.
        items.forEach { item ->
            val rowViewBinding = RecyclerListBinding3.inflate(
                host.layoutInflater,
                host.bindingForHome.destinationRowsContainer,
                true
            )

            rowViewBinding.titleText.text = item.title

            val recycler = rowViewBinding.recyclerView
            val linearLayoutManager = HorizontalLinearLayoutManager(
                context = recycler.context,
                callback = ::computeItemWidth
            )

            recycler.layoutManager = linearLayoutManager
            // The same decoration instance is shared by every row's list.
            recycler.addItemDecoration(decoration)
            val adapter = DestinationAdapter(
                onDestinationClicked = { destinationItem ->
                    openDestinationDeepLink(recycler, host, item, destinationItem)
                }
            )

            // A fling settles on a single card centred in the row, so the row pages one card at a
            // time.
            PagerSnapHelper().attachToRecyclerView(rowViewBinding.recyclerView)
            recycler.adapter = adapter
            // An empty items list still leaves the row's title in place, with no cards under it.
            adapter.submitList(item.items)
        }

        // When there are no rows, nothing was inflated and no analytics event is sent.
        if (items.isNotEmpty()) {
            host.ixleLixAnalytics.trackListProperty(
                recommendations = items.map { it.toHomeRecommendation() }
            )
        }
    }

    /**
     * Delegates directly to invokeItems, so the suspend signature adds no suspension.
     */
    override suspend fun invoke(p1: List<DestinationCardRowItem>) {
        invokeItems(p1)
    }

    /**
     * The multiply comes before the divide so integer truncation costs less than a pixel. For
     * example, 1080 * 64 / 100 = 691, whereas 1080 / 100 * 64 would give 640.
     */
    private fun computeItemWidth(layoutManager: RecyclerView.LayoutManager): Int {
        // Take up 64% of total width for the item widths
        return layoutManager.width * 64 / 100
    }

    /**
     * Opens the deep link of the selected [DestinationCardItem] within the app.
     */
    private fun openDestinationDeepLink(
        recycler: RecyclerView,
        host: HomeFragment2,
        rowItem: DestinationCardRowItem,
        item: DestinationCardItem
    ) {
        try {
            // setPackage keeps the link inside this app, and CATEGORY_BROWSABLE requires a target
            // that accepts browsable links. If no activity matches, startActivity throws and the
            // catch below only logs it.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(item.deepLink)
            ).setPackage(recycler.context?.packageName)
                .addCategory(Intent.CATEGORY_BROWSABLE)

            host.startActivity(intent)
        } catch (exception: Exception) {
            Timber.e(exception, "No activity found for ${item.deepLink}")
        }

        // Runs after the attempt whether or not an activity was started.
        host.ixleLixAnalytics.trackRebookSearch(
            rowItem.title,
            item.deepLink,
            item.title
        )
    }
}
