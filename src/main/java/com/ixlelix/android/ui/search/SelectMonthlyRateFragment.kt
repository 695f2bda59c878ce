/*
 * Lists the monthly rates for the spot held in the activity-scoped BillingViewModel and lets the
 * user pick one. bindView sets up the toolbar and the list, calls viewHelper.bind, and then posts
 * SpotSelected if a spot exists. render handles two RateState cases: RatesLoaded fills the list
 * with a MonthlyRateAdapter, and RateSelected stores the rate in the shared view model and
 * navigates on. The viewHelper bind made in bindView is released in onDestroyView.
 */
package com.ixlelix.android.ui.search

import Ie.b_2
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.AppResources
import com.ixlelix.android.datamodel.hasOnsiteOversizeFee
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import databinding.SelectMonthlyRateBinding
import events.ActivityEventSink
import events.Event
import events.post
import javax.inject.Inject
import kotlin.reflect.KClass
import pricing.PriceFormatter
import rates.RateSelected
import rates.RateState
import rates.RatesLoaded
import rates.SpotSelected
import repository.VehicleRepository
import viewmodel.BillingViewModel
import viewmodel.ViewHelper
import viewmodel.bind

class SelectMonthlyRateFragment :
    IxleLixFragment<SelectMonthlyRateBinding>(),
    ActivityEventSink {

    override val bindingClass: KClass<SelectMonthlyRateBinding> = SelectMonthlyRateBinding::class

    override val eventStream: b_2 = b_2.b0()

    @Inject
    lateinit var vehicleRepository: VehicleRepository

    @Inject
    lateinit var priceFormatter: PriceFormatter

    private val viewHelper = ViewHelper()

    /**
     * activityViewModels scopes this to the host activity, so its spot, selectedVehicleId and
     * selected rate are shared with the activity's other fragments.
     */
    private val rateViewModel by activityViewModels<BillingViewModel>()

    override fun render(state: RateState) {
        when (state) {
            is RateSelected -> {
                // The rate is stored before navigate runs, so the shared view model already holds
                // it when the next destination opens.
                rateViewModel.selectRate(state.rate)
                navController.navigate(
                    SelectMonthlyRateFragmentDirections.actionToRateSelection(
                        "select rate",
                        "rate selected"
                    )
                )
            }

            is RatesLoaded -> {
                // Each RatesLoaded installs a new adapter. Both flags come out false when the spot
                // is null, because of the == true checks.
                binding.recyclerView.adapter = MonthlyRateAdapter(
                    state.rates,
                    this.eventStream,
                    priceFormatter,
                    rateViewModel.spot?.isTotalPriceVisible == true,
                    rateViewModel.spot?.hasOnsiteOversizeFee() == true,
                    rateViewModel.selectedVehicleId?.let {
                        // The elvis applies to the whole let result, so a null from findVehicle
                        // falls back to the default vehicle, just as a missing selectedVehicleId
                        // does.
                        vehicleRepository.findVehicle(it)
                    } ?: vehicleRepository.defaultVehicle(),
                    requireActivity().supportFragmentManager
                )
            }
        }
    }

    override fun bindView(viewBinding: SelectMonthlyRateBinding) {
        setToolbarOptions(
            ToolbarOptions(
                toolbar = viewBinding.toolbar.root,
                title = AppResources.select_rate,
                allowUp = true
            )
        )

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)

        viewHelper.bind(this)

        // This post happens after viewHelper.bind(this). When the view model has no spot, nothing
        // is posted.
        rateViewModel.spot?.let {
            SpotSelected(it).post(eventStream)
        }
    }

    override fun onEvent(event: Event) {
        // Names ActivityEventSink explicitly so that interface's implementation of onEvent is the
        // one called.
        super<ActivityEventSink>.onEvent(event)
    }

    override fun onDestroyView() {
        // Releases the viewHelper bind from bindView before the superclass destroys the view.
        viewHelper.release(this)
        super.onDestroyView()
    }
}
