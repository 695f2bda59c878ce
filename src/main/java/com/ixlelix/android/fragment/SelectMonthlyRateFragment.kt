/*
 * Lists the monthly rates for the selected spot and moves on once a rate is chosen.
 * onBindingCreated sets up the toolbar and list, attaches lifecycleDelegate to this fragment and
 * forwards selected spots into rateSelectionRelay, which is also the events stream this
 * EventHandler exposes. States arrive through onStateChanged. A RateListItem rebuilds the list
 * adapter, which is handed the same relay. A CountState stores the chosen rate id on the
 * activity-scoped view model, then navigates to the monthly details.
 */
package com.ixlelix.android.fragment

import spotevents.SpotSelectedEvent
import androidx.navigation.fragment.findNavController
import app.res2.Actions
import ui.UiState
import mvi.Action2
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.RecyclerListBinding2
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.viewmodel.MviViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.android.viewmodel.SpotViewModel2
import com.ixlelix.repository.VehicleRepository
import mvi.EventBus
import mvi.EventHandler
import ui.UiEvent
import javax.inject.Inject
import kotlin.reflect.KClass
import app.quote.model.hasOnsiteFee
import app.quote.model.toSpotModel
import app.res2.ResourceIds2
import app.state.CountState
import app.state.RateListItem
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject

class SelectMonthlyRateFragment : BaseBindingFragment<RecyclerListBinding2>(), EventHandler {
    /**
     * Single relay that both feeds the events stream and is the target for SpotSelectedEvent sends
     * and the adapter.
     */
    private val rateSelectionRelay: ActionSubject<Action2> = ActionSubject.create()
    private val lifecycleDelegate = SpotViewModel2()
    /**
     * Scoped to the activity, so the selected spot, reservation id and chosen rate id are shared
     * with other fragments of that activity.
     */
    val viewModel: SpotSearchViewModel by activityViewModels()
    @Inject lateinit var vehicleRepository: VehicleRepository
    @Inject lateinit var priceFormatter: CurrencyFormatter

    /**
     * Exposes the relay as the stream of actions this handler emits.
     */
    override val events: Observable<Action2>
        get() = rateSelectionRelay

    override fun onEvent(event: UiEvent) {
        super.onEvent(event)
    }

    override fun onDestroyView() {
        lifecycleDelegate.onStart(this)
        super.onDestroyView()
    }

    override val bindingClass: KClass<RecyclerListBinding2> = RecyclerListBinding2::class

    override fun onStateChanged(state: UiState) {
        // Only CountState and RateListItem are handled; any other state is ignored.
        when (state) {
            is CountState -> {
                // The count carried by CountState is stored as the selected monthly rate id before
                // navigating to the summary.
                viewModel.selectedMonthlyRateId = state.count
                findNavController().navigate(
                    Actions.monthlyDetails(
                        "select rate",
                        "rate selected"
                    )
                )
            }
            is RateListItem -> {
                // A new adapter replaces the old one on every RateListItem. With no selected spot,
                // both price flags fall back to false. With a reservationId, the vehicle is looked
                // up by that id; otherwise the default vehicle is used.
                getBinding.recyclerView.adapter = MonthlyRateAdapter(
                    state.rates,
                    rateSelectionRelay,
                    priceFormatter,
                    viewModel.selectedSpot?.isTotalPriceVisible ?: false,
                    (viewModel.selectedSpot?.toSpotModel()?.hasOnsiteFee()) ?: false,
                    viewModel.reservationId?.let { vehicleRepository.getVehicle(it) }
                        ?: vehicleRepository.getDefaultVehicle(),
                    requireActivity().supportFragmentManager
                )
            }
        }
    }

    override fun onBindingCreated(viewBinding: RecyclerListBinding2) {
        toolbarOptions = ToolbarOptions(
            toolbar = viewBinding.includedRow.root,
            titleResId = ResourceIds2.select_monthly_rate_title
        )
        // The list needs a layout manager before it can lay out any adapter rows.
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        lifecycleDelegate.attachView(this)
        // Each selected spot is published, as the details' other tabs observe it (a link's details
        // load the spot after this tab is bound); with no selected spot, nothing is published.
        viewModel.observeSelectedSpot(viewLifecycleOwner) { spot -> spot?.let { EventBus.send<Action2>(SpotSelectedEvent(it), rateSelectionRelay) } }
    }
}
