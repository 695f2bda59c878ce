package com.ixlelix.android.fragment

import action.SpotAction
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
import state.MessageState
import app.state.RateListItem
import io.reactivex.rxjava3.core.Observable as ActionStream
import subjects.ActionSubject

class SelectMonthlyRateFragment : BaseBindingFragment<RecyclerListBinding2>(), EventHandler {
    /**
     * Doubles as the lifecycle event stream and is handed to the adapter, so rate taps and the
     * initial SpotAction travel on the same stream.
     */
    private val rateSelectionRelay: ActionSubject<Action2> = ActionSubject.create()
    private val lifecycleDelegate = SpotViewModel2()
    val viewModel: SpotSearchViewModel by activityViewModels()
    @Inject lateinit var vehicleRepository: VehicleRepository
    @Inject lateinit var priceFormatter: CurrencyFormatter

    override val events: ActionStream<Action2>
        get() = rateSelectionRelay

    override fun dispatchEvent(event: UiEvent?) {
        super.dispatchEvent(event)
    }

    override fun onDestroyView() {
        lifecycleDelegate.onStart(this)
        super.onDestroyView()
    }

    override fun getBindingClass(): KClass<RecyclerListBinding2> = RecyclerListBinding2::class

    override fun renderState(state: MessageState) {
        when (state) {
            is CountState -> {
                // The count carried by CountState is stored as the search radius before navigating
                // to the summary.
                viewModel.setSearchRadius(state.count)
                findNavController().navigate(
                    ReservationSummaryDirections.createSummary(
                        "select rate",
                        "rate selected"
                    )
                )
            }
            is RateListItem -> {
                // A new adapter is built for every RateListItem state, replacing the previous
                // list.
                binding.recyclerView.adapter = MonthlyRateAdapter(
                    state.rates,
                    rateSelectionRelay,
                    priceFormatter,
                    viewModel.selectedSpot?.isTotalPriceVisible ?: false,
                    (viewModel.selectedSpot?.toSpotModel()?.hasOnsiteFee()) ?: false,
                    viewModel.reservationId?.let { vehicleRepository.getVehicleById(it) }
                        ?: vehicleRepository.defaultVehicle,
                    requireActivity().supportFragmentManager
                )
            }
        }
    }

    override fun setupBinding(viewBinding: RecyclerListBinding2) {
        toolbarOptions = ToolbarOptions(
            attachTo = viewBinding.includedRow.root,
            titleRes = ResourceIds2.select_monthly_rate_title,
            showUpButton = true
        )
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Binding comes first so the delegate is already listening when the SpotAction below is
        // published.
        MviViewModel.bind(lifecycleDelegate, this)
        // With no selected spot, nothing is published.
        viewModel.selectedSpot?.let { EventBus.send(SpotAction(it), rateSelectionRelay) }
    }
}
