/*
 * Shows the monthly rates for the spot held in the activity-scoped view model and moves on once a
 * rate is chosen. Actions flow through the relay to the presenter, and the presenter sends states
 * back to render. The adapter gets the same relay. Binding happens in initView before the load
 * action is sent. Unbinding happens before the view is torn down.
 */
package com.ixlelix.android.ui.search

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.ixlelix.R
import databinding.FragmentMonthlyRateBinding
import javax.inject.Inject
import kotlin.reflect.KClass
import monthlyrate.LoadRatesAction
import monthlyrate.MonthlyRatePresenter
import monthlyrate.MonthlyRateState
import monthlyrate.RateSelectedState
import monthlyrate.RatesLoadedState
import mvi.MviAction
import mvi.MviView
import mvi.sendTo
import pricing.PriceFormatter
import relay.ActionRelay
import stream.ActionStream
import viewmodel.SpotViewModel

class MonthlyRateFragment : IxleLixFragment<FragmentMonthlyRateBinding>(), MviView<MonthlyRateState> {
    @Inject
    lateinit var priceFormatter: PriceFormatter

    /**
     * Serves as both the intents stream for the presenter and the sink given to each adapter.
     */
    private val actions = ActionRelay.create<MviAction>()
    override val intents: ActionStream<MviAction>
        get() = actions

    private val mviBinder = MonthlyRatePresenter()
    val viewModel: SpotViewModel by activityViewModels()

    override fun getBindingClass(): KClass<FragmentMonthlyRateBinding> {
        return FragmentMonthlyRateBinding::class
    }

    override fun render(state: MonthlyRateState) {
        when (state) {
            is RateSelectedState -> {
                // Stores the rate in the activity-scoped model before navigating, so it outlives
                // this fragment.
                viewModel.selectRate(state.rate)
                navController().navigate(MonthlyRateFragmentDirections.actionFor("select rate", "rate selected"))
            }
            is RatesLoadedState -> requireBinding().rateList.adapter =
                RateAdapter(state.rates, actions, priceFormatter)
            else -> {
                // Ignored
            }
        }
    }

    override fun initView(viewBinding: FragmentMonthlyRateBinding) {
        setupToolbar(
            ToolbarOptions(
                viewBinding.toolbarLayout.toolbar,
                titleResource = R.string.rate_title,
                showBackButton = true
            )
        )

        viewBinding.rateList.layoutManager = LinearLayoutManager(activity)
        mviBinder.bind(this)
        // When no spot is set, no load is sent and the list stays empty.
        viewModel.spot?.let { LoadRatesAction(it).sendTo(actions) }
    }

    override fun onDestroyView() {
        // Unbinds before super so states stop arriving while the binding still exists.
        mviBinder.unbind(this)
        super.onDestroyView()
    }
}
