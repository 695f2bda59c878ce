package com.ixlelix.android.viewmodel

import androidx.lifecycle.Lifecycle
import app.actions.SelectRate
import app.actions.SpotSelection2
import util.hasInOutAmenity
import app.res2.ResourceIds2
import app.state.IndexState
import app.state.RateListState
import state.publishItem
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RateItem
import com.ixlelix.android.utility.CurrencyFormatter
import mvi.Action2 as MviAction
import mvi.ActionHandler
import mvi.EventHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class RateListViewModel(private val priceFormatter: CurrencyFormatter) : MviViewModel(), ActionHandler {

    private val actionSubject: PublishSubject<Any> = PublishSubject.create()
    override val actionStream: Observable<Any>
        get() = actionSubject

    /**
     * Rates without ruleGroupId get id -1, and a null title becomes an empty name.
     */
    private fun toRateItem(rate: Rate, nextSelected: Int?): RateItem {
        val icon = if (rate.hasInOutAmenity) {
            ResourceIds2.inOutRateIcon
        } else {
            ResourceIds2.standardRateIcon
        }
        return RateItem(
            id = rate.ruleGroupId ?: -1,
            name = rate.ruleGroupTitle ?: "",
            description = priceFormatter.formatTotalPrice(rate),
            iconRes = icon,
            isSelected = nextSelected == rate.ruleGroupId
        )
    }

    fun onViewReady(view: EventHandler) {
        disposables.clear()
    }

    override fun interpret(action: MviAction) {
        when (action) {
            is SpotSelection2 -> {
                // Rebuilds the full list from hourlyRates on every spot selection, in the same
                // order, and publishes it as a new RateListState.
                val state = action.spot.hourlyRates.map {
                    toRateItem(it, action.index)
                }.let {
                    RateListState(it)
                }
                actionSubject.publishItem(state)
            }
            is SelectRate -> {
                // Publishes only the chosen id; the existing list is not rebuilt.
                actionSubject.publishItem(IndexState(action.rate.id))
            }
        }
    }

    override fun attachView(view: EventHandler, lifecycle: Lifecycle) {
        // State is bound before actions, so the view is already subscribed before any action it
        // sends is interpreted.
        bindState(actionStream, view, lifecycle)
        bindAction(view.pages, ::interpret, lifecycle)
    }

    override fun reset() {
    }
}
