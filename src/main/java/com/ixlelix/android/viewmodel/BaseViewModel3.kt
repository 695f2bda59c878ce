package com.ixlelix.android.viewmodel

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import mvi.Action2
import ui.UiState

/**
 * MVI base whose subclasses take the view's actions in [onAction] and read back the state they
 * last sent through [getStateFlowable].
 */
abstract class BaseViewModel3 : BaseMviViewModel() {

    abstract fun onAction(action: Action2)

    override fun interpret(action: Action2) = onAction(action)

    /** The states sent so far; a new subscriber gets the latest one first. */
    fun getStateFlowable(): Flowable<UiState> = stateRelay.toFlowable(BackpressureStrategy.LATEST)
}
