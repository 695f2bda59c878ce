/*
 * Turns rate actions into states on its own subject: an initial load becomes a list of items built
 * from the hourly rates, and a selection becomes a state holding the chosen rate's id. The class
 * serves as both view model and the state machine it binds to the view.
 */
package com.ixlelix.android.ui.search

import androidx.lifecycle.Lifecycle
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RateItem
import formatting.PriceFormatter
import mvi.MviAction
import mvi.MviStateMachine
import mvi.MviView
import mvi.MviViewModel
import rates.RateUtils
import reactive.StateSubject
import resources.StringIds
import streams.StateStream

class SelectRateViewModel(
    private val priceFormatter: PriceFormatter
) : MviViewModel(), MviStateMachine {
    private val stateSubject: StateSubject = StateSubject.create()

    override fun getStateSubject(): StateStream = stateSubject

    override fun reset() {}

    override fun bindView(view: MviView, lifecycle: Lifecycle?) {
        bindStates(getStateSubject(), view, lifecycle)
        bindActions(view.actions(), this::interpret, lifecycle)
    }

    fun detachView(view: MviView) {
        disposables.clear()
    }

    override fun interpret(action: MviAction) {
        when (action) {
            is InitialLoad -> {
                val price = action.price
                RateListState(
                    price.hourlyRates.map { rate -> createRateItem(rate, action.selectedRate) }
                ).publishState(stateSubject = stateSubject)
            }
            is RateSelected -> SelectedRateState(action.rate.id).publishState(
                stateSubject = stateSubject
            )
        }
    }

    /**
     * A rate without a group id gets id -1 and an empty title. Ids are compared directly, so
     * selectedRate 5 marks only group 5, and a null selectedRate marks every rate whose group id
     * is also null.
     */
    private fun createRateItem(rate: Rate, selectedRate: Int?) =
        RateItem(
            id = rate.ruleGroupId ?: -1,
            title = rate.ruleGroupTitle.orEmpty(),
            description = priceFormatter.formatRate(rate),
            buttonText = if (RateUtils.isSpecialRate(rate)) StringIds.rateLabelSpecial else StringIds.rateLabelStandard,
            selected = selectedRate == rate.ruleGroupId
        )
}
