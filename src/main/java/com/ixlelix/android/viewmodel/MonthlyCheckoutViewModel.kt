/*
 * Links a view to an injected action handler: on attach, the view's events go to the handler's
 * interpret and the handler's state stream goes back to the view; on detach, subscriptions are
 * cleared and the handler is reset, so a later attach starts over.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.ixlelix.android.ui.SearchDataBundle
import app.checkout.MonthlyCheckoutViewModel as MonthlyCheckoutStateMachine
import io.reactivex.rxjava3.core.Observable
import ui.UiState
import javax.inject.Inject
import mvi.ActionHandler
import mvi.EventHandler

class MonthlyCheckoutViewModel @Inject constructor(
        private val stateMachine: ActionHandler
) : MviViewModel() {

    fun onViewAttached(monthlyCheckoutView: EventHandler) {
        (monthlyCheckoutView as? LifecycleOwner)?.also {
            attachView(monthlyCheckoutView, it.lifecycle)
        } ?: attachView(monthlyCheckoutView, null)
    }

    fun onViewDetached(monthlyCheckoutView: EventHandler) {
        // clear the view model's subscriptions
        disposables.clear()
        // reset monthly checkout machine
        stateMachine.reset()
    }

    fun setSearchData(searchDataBundle: SearchDataBundle) {
        (stateMachine as MonthlyCheckoutStateMachine)
                .initialize(searchDataBundle, viewModelScope)
    }

    override fun attachView(view: EventHandler, lifecycle: Lifecycle?) {
        bindAction(view.events, stateMachine::interpret, lifecycle)
        @Suppress("UNCHECKED_CAST")
        bindState(stateMachine.states as Observable<UiState>, view, lifecycle)
    }
}
