/*
 * Turns a selected spot's hourly rates into displayable rate items and publishes rate selections,
 * pushing every state into one subject that views observe. attachView binds that subject, cast to
 * UiState, to the view and feeds the view's events back into interpret.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.Lifecycle
import app.actions.SelectRate
import app.actions.SpotSelection2
import app.booking.util.hasInOutAmenity
import app.res2.ResourceIds2
import app.state.IndexState
import app.state.RateListState
import app.state.publishItem
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RateItem
import com.ixlelix.android.utility.CurrencyFormatter
import mvi.Action2 as MviAction
import mvi.ActionHandler
import mvi.EventHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ui.UiState
import javax.inject.Inject

class RateListViewModel @Inject constructor(private val priceFormatter: CurrencyFormatter) : MviViewModel(), ActionHandler {

    /**
     * A BehaviorSubject replays its latest item to each new subscriber, so a view that attaches
     * late still gets the last rate list or selection.
     */
    private val actionSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    override val states: Observable<Any>
        get() = actionSubject

    /**
     * A null ruleGroupId becomes id -1 and a null title an empty string. isSelected compares with
     * the raw ruleGroupId, so with nextSelected 3 only the rate whose ruleGroupId is 3 is marked;
     * if both are null, the rate is marked too.
     */
    private fun toRateItem(rate: Rate, nextSelected: Int?): RateItem {
        val icon = if (rate.hasInOutAmenity()) {
            ResourceIds2.inOutRateIcon
        } else {
            ResourceIds2.standardRateIcon
        }
        return RateItem(
            id = rate.ruleGroupId ?: -1,
            title = rate.ruleGroupTitle ?: "",
            price = priceFormatter.formatTotalPrice(rate),
            descriptionResId = icon,
            isSelected = nextSelected == rate.ruleGroupId
        )
    }

    fun onViewReady(view: EventHandler) {
        disposables.clear()
    }

    override fun interpret(action: MviAction) {
        when (action) {
            is SpotSelection2 -> {
                // action.index is passed as the selected id for every rate, so it is matched
                // against ruleGroupId, not used as a list position.
                val state = action.spot.hourlyRates.map {
                    toRateItem(it, action.index)
                }.let {
                    RateListState(it)
                }
                state.publishItem(actionSubject)
            }
            is SelectRate -> {
                // Only the chosen rate's id is published; the rate list is not rebuilt here.
                IndexState(action.rate.id).publishItem(actionSubject)
            }
        }
    }

    override fun attachView(view: EventHandler, lifecycle: Lifecycle?) {
        // RxJava's cast emits an error if states carries an item that is not a UiState.
        bindState(states.cast(UiState::class.java), view, lifecycle)
        bindAction(view.events, ::interpret, lifecycle)
    }

    override fun reset() {
    }

    fun detach(view: EventHandler) {
        disposables.clear()
    }
}
