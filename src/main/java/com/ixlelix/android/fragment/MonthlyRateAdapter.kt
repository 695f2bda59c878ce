/*
 * Shows a list of monthly parking rates as cards in a RecyclerView. Each card's view holder gets
 * the shared price formatter, the tax and editing flags, the optional vehicle and the fragment
 * manager. It also gets a callback that passes the card's rate click events on to the adapter's
 * action subject through EventBus.
 */
package com.ixlelix.android.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.utility.CurrencyFormatter
import app.binding2.ParkingCardBinding
import mvi.EventBus
import spotevents.RateClickEvent
import mvi.Action2
import subjects.ActionSubject

class MonthlyRateAdapter(
    private var rates: List<MonthlyRate>,
    private var subject: ActionSubject<Action2>,
    private var priceFormatter: CurrencyFormatter,
    private val showTaxes: Boolean,
    private val isEditable: Boolean,
    private val vehicle: VehicleEntity?,
    private val supportFragmentManager: FragmentManager
) : RecyclerView.Adapter<MonthlyRateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthlyRateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val shellBinding = ParkingCardBinding.inflate(inflater, parent, false)
        // One callback is built for each holder it creates. It hands every RateClickEvent from the
        // card to EventBus.send along with the subject given to this adapter.
        val bridgedCallback = fun(event: RateClickEvent) {
            EventBus.send<Action2>(event, subject)
        }
        return MonthlyRateViewHolder(
            shellBinding,
            priceFormatter,
            showTaxes,
            isEditable,
            vehicle,
            supportFragmentManager,
            bridgedCallback
        )
    }

    override fun getItemCount(): Int {
        return rates.size
    }

    override fun onBindViewHolder(holder: MonthlyRateViewHolder, position: Int) {
        // The position comes from RecyclerView and stays below getItemCount, so indexing the rates
        // list directly stays in range.
        holder.bind(rates[position])
    }
}
