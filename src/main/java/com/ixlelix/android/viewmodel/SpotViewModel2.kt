/*
 * Keeps the selected spot and turns rate clicks and spot selections into states, sent through
 * EventBus on the subject that backs states. attachView binds that stream to the view and feeds
 * the view's events back into interpret.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.Lifecycle
import app.state.CountState
import app.state.RateListItem
import spotevents.RateClickEvent
import mvi.EventBus
import ui.UiState
import spotevents.SpotSelectedEvent
import com.ixlelix.android.datamodel.Spot
import mvi.Action2 as MviAction
import mvi.ActionHandler
import mvi.EventHandler

class SpotViewModel2 : MviViewModel(), ActionHandler {
    /**
     * A PublishSubject replays nothing, so states sent before attachView binds the view never
     * reach it.
     */
    private val stateSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<UiState>()
    lateinit var spot: Spot

    fun onStart(view: EventHandler) {
        disposables.clear()
    }

    override val states: io.reactivex.rxjava3.core.Observable<UiState>
        get() = stateSubject

    override fun interpret(action: MviAction) {
        when (action) {
            is RateClickEvent -> EventBus.send(CountState(action.rate.ruleId), stateSubject)
            is SpotSelectedEvent -> {
                spot = action.spot
                EventBus.send(RateListItem(rates = action.spot.monthlyRates), stateSubject)
            }
        }
    }

    override fun reset() {
    }

    override fun attachView(view: EventHandler, lifecycle: Lifecycle?) {
        bindState(states, view, lifecycle)
        bindAction(view.events, this::interpret, lifecycle)
    }
}
