/*
 * Lists monthly rates in a RecyclerView, one row per rate. Each view holder receives the price
 * formatter, the compact and savings flags, the vehicle and the fragment manager. Any event a row
 * raises goes through its callback to EventBus on the supplied subject, so the adapter holds no
 * click logic of its own.
 */
package com.ixlelix.android.ui.search

import Ie.EventSubject
import Ta.PriceFormatter
import Ya.EventBus
import Z9.MonthlyRateItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.model.VehicleEntity

class MonthlyRateAdapter(
    private var rates: List<MonthlyRate>,
    private var subject: EventSubject,
    private var priceFormatter: PriceFormatter,
    private val isCompact: Boolean,
    private val showSavings: Boolean,
    private val vehicle: VehicleEntity?,
    private val supportFragmentManager: FragmentManager
) : RecyclerView.Adapter<MonthlyRateViewHolder>() {

    override fun getItemCount(): Int = rates.size

    override fun onBindViewHolder(holder: MonthlyRateViewHolder, position: Int) {
        // Rows are bound by position from the list held in rates.
        holder.bind(rates[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthlyRateViewHolder {
        val binding = MonthlyRateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The lambda forwards every event the holder emits to EventBus with this adapter's
        // subject. The holder alone decides which events to emit and when.
        return MonthlyRateViewHolder(binding, priceFormatter, isCompact, showSavings, vehicle, supportFragmentManager) {
            EventBus.post(it, subject)
        }
    }
}
