/*
 * Binds one MonthlyRate into a reusable list row and turns taps into either a selection callback
 * or a price breakdown sheet. The constructor flags stay fixed for the holder's life, while
 * bindRate stores the current rate in a mutable field. Both click listeners are wired once in init
 * and read that field, so they always act on whichever rate was bound last. bindRate chooses
 * between a total price with a breakdown link and a per-rate price, then between listing open
 * access hours and showing a header or storage note.
 */
package com.ixlelix.android.ui.search

import resources.AppResources
import pricing.PriceFormatter
import databinding.MonthlyRateItemBinding
import vehicles.VehicleDisplayHelper
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.model.VehicleEntity
import schedule.OperationPeriodFormatter
import events.MonthlyRateSelectedEvent

class MonthlyRateViewHolder(
    private val binding: MonthlyRateItemBinding,
    private val priceFormatter: PriceFormatter,
    private val showTotalPrice: Boolean,
    private val showTaxes: Boolean,
    private val vehicle: VehicleEntity?,
    private val supportFragmentManager: FragmentManager,
    onClick: (MonthlyRateSelectedEvent) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set on each bind and read by both listeners. Before the first bind, a row tap is ignored,
     * but the breakdown sheet still opens with zero pennies, no items and an empty currency.
     */
    private var rate: MonthlyRate? = null

    init {
        binding.root.setOnClickListener {
            rate?.let {
                onClick(MonthlyRateSelectedEvent(it))
            }
        }

        binding.priceDetails.setOnClickListener {
            // The sheet gets the rate's total plus every breakdown group's items flattened into
            // one list, together with the tax flag and a vehicle description built from the
            // holder's context.
            TotalPriceBreakdownFragment.show(
                supportFragmentManager,
                PriceBreakdownFee(
                    rate?.totalPriceInPennies ?: 0,
                    rate?.priceBreakdowns?.flatMap { it.items } ?: emptyList()),
                rate?.currencyType ?: "",
                showTaxes,
                VehicleDisplayHelper.describe(vehicle, itemView.context)
            )
        }
    }

    fun bindRate(rate: MonthlyRate) {
        this.rate = rate
        binding.title.text = rate.title

        // With showTotalPrice the row shows the whole total and a link whose label depends on
        // whether the rate recurs. Otherwise it shows the formatter's per-rate text and hides the
        // link's container.
        if (showTotalPrice) {
            binding.price.text = priceFormatter.format(rate.totalPriceInPennies)
            binding.priceDetails.text =
                binding.root.context.getString(
                    if (rate.isRecurrable) AppResources.recurring_price_breakdown
                    else AppResources.price_breakdown
                )
            binding.priceDetailsContainer.visibility = View.VISIBLE
        } else {
            binding.price.text = priceFormatter.formatRate(rate)
            binding.priceDetailsContainer.visibility = View.GONE
        }

        // Every branch sets a visibility on all four views because holders are reused. Leaving one
        // out would carry over the state of the previously bound rate.
        if (rate.accessHours.isNotEmpty()) {
            binding.accessTimes.visibility = View.VISIBLE
            binding.accessDays.visibility = View.VISIBLE
            binding.accessHeader.visibility = View.VISIBLE
            binding.storageNote.visibility = View.GONE

            // Times and days use the same closed filter, so their lines stay aligned one for one.
            // For example, three periods with one closed give two lines in each view. If every
            // period is closed, both views stay visible but empty.
            binding.accessTimes.text = rate.accessHours
                .filter { it.hoursType != "closed" }
                .map {
                    OperationPeriodFormatter.formatTimes(
                        it,
                        itemView.context
                    )
                }
                .joinToString("\n")
            binding.accessDays.text = rate.accessHours
                .filter { it.hoursType != "closed" }
                .map {
                    OperationPeriodFormatter.formatDays(
                        it,
                        itemView.context
                    )
                }
                .joinToString("\n")
        } else {
            // INVISIBLE rather than GONE keeps the space these views take in the layout.
            binding.accessTimes.visibility = View.INVISIBLE
            binding.accessDays.visibility = View.INVISIBLE

            // Storage rates show their note in place of the access header
            if (rate.reservationType == "storage") {
                binding.accessHeader.visibility = View.INVISIBLE
                binding.storageNote.visibility = View.VISIBLE
            } else {
                binding.accessHeader.visibility = View.VISIBLE
                binding.storageNote.visibility = View.GONE
            }
        }
    }
}
