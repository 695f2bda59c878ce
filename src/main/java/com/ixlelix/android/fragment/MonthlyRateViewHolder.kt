/*
 * Binds a MonthlyRate to a parking card row in a RecyclerView. bind stores the current rate and
 * sets texts and visibilities from the monthly flag, the rate's access hours and its reservation
 * type. The click listeners are set once in init and read the stored rate at click time. A row
 * click reports a RateClickEvent, and a tap on addressText opens a price breakdown sheet built
 * from the rate.
 */
package com.ixlelix.android.fragment

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ParkingCardBinding
import app.reservation.notify.getDaysText
import app.reservation.notify.getHoursText
import app.text.getVehicleDescription
import spotevents.RateClickEvent
import app.res2.ResourceIds2
import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.utility.CurrencyFormatter

class MonthlyRateViewHolder(
    private val binding: ParkingCardBinding,
    private val priceFormatter: CurrencyFormatter,
    private val monthly: Boolean,
    private val showCurrency: Boolean,
    private val vehicle: VehicleEntity?,
    private val supportFragmentManager: FragmentManager,
    onClick: (RateClickEvent) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Stays null until the first bind, so a row click before then does nothing.
     */
    private var rate: MonthlyRate? = null

    init {
        // Listeners are set only once; reading rate at click time keeps them correct when the
        // holder is rebound to another rate.
        binding.root.setOnClickListener {
            rate?.let {
                onClick(RateClickEvent(it))
            }
        }

        binding.addressText.setOnClickListener {

            // Items from every breakdown are flattened into one list; for example, two breakdowns
            // with 2 and 3 items give 5. With no rate, the total is 0 and the list is empty.
            val breakdown = PriceBreakdownFee(
                rate?.totalPriceInPennies ?: 0,
                rate?.priceBreakdowns?.flatMap { it.items } ?: emptyList(),
            )

            PriceBreakdownBottomSheet.show(
                supportFragmentManager,
                breakdown,
                rate?.currencyType ?: "",
                showCurrency,
                getVehicleDescription(vehicle, itemView.context),
            )
        }
    }

    fun bind(rate: MonthlyRate) {

        this.rate = rate

        binding.apply {

            footerText.text = rate.title

            // Monthly mode shows the formatted total and a recurring or non-recurring label in the
            // visible contentGroup; otherwise formatMonthlyRate fills timeText and the group is
            // hidden.
            if (monthly) {

                timeText.text = priceFormatter.formatAmount(rate.totalPriceInPennies)

                val labelResource = if (rate.isRecurrable)
                    ResourceIds2.recurringRateLabel else ResourceIds2.nonRecurringRateLabel

                addressText.text = itemView.context.getString(labelResource)

                contentGroup.visibility = View.VISIBLE
            } else {

                timeText.text = priceFormatter.formatMonthlyRate(rate)

                contentGroup.visibility = View.GONE
            }

            if (rate.accessHours.isNotEmpty()) {

                detailText.visibility = View.VISIBLE
                labelText.visibility = View.VISIBLE
                titleText.visibility = View.VISIBLE
                statusText.visibility = View.GONE

                // Closed entries are dropped from both lists in the same order, so line n of
                // detailText lines up with line n of labelText; for example, three entries with
                // one closed give two lines each.
                detailText.text = rate.accessHours
                    .filter { it.hoursType != "closed" }
                    .map { it.getDaysText(itemView.context) }
                    .joinToString("\n")

                labelText.text = rate.accessHours
                    .filter { it.hoursType != "closed" }
                    .map { it.getHoursText(itemView.context) }
                    .joinToString("\n")
            } else {

                // INVISIBLE keeps the layout space, unlike GONE.
                detailText.visibility = View.INVISIBLE

                labelText.visibility = View.INVISIBLE

                // Storage rates show statusText in place of titleText.
                if (rate.reservationType == "storage") {
                    titleText.visibility = View.INVISIBLE
                    statusText.visibility = View.VISIBLE
                } else {
                    titleText.visibility = View.VISIBLE
                    statusText.visibility = View.GONE
                }
            }
        }
    }
}
