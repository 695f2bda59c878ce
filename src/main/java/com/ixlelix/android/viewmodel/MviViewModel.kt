package com.ixlelix.android.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import com.ixlelix.android.utility.LifecycleDisposer
import mvi.EventHandler
import ui.UiEvent as MviEvent
import ui.UiState as MviState
import timber.log.Timber

/**
 * Every binding is added to disposables, so all of them share one place to be disposed together.
 */
abstract class MviViewModel : ViewModel() {
    val disposables = dy.a_2()

    abstract fun attachView(view: EventHandler, lifecycle: Lifecycle? = null)

    // Logging is attached only to a null stream; any other stream passes through unchanged
    private fun <T> yx.l_2<T>.withDisposeLogging(tag: String): yx.l_2<T> {
        if (this == null) {
            return this.z { Timber.a("$tag change: $it") }
                .v { Timber.a("$tag observable disposed.") }
        }
        return this
    }

    /**
     * Without a lifecycle the stream is returned unchanged. Its subscription then lives until
     * disposables is disposed.
     */
    private fun <T> yx.l_2<T>.bindLifecycle(lifecycle: Lifecycle?): yx.l_2<T> {
        return lifecycle?.let { this.n(LifecycleDisposer(it)) } ?: this
    }

    /**
     * Actions and their errors are handled through the same chain. Failures are only logged
     * through ActionErrorLogger and never rethrown.
     */
    fun <T> bindAction(
        observable: yx.l_2<T>,
        subscriber: (T) -> Unit,
        lifecycle: Lifecycle?
    ): dy.b_2 {
        return observable
            .bindLifecycle(lifecycle)
            .withDisposeLogging("Action")
            .V(yy.a_2.b())
            .h0(
                subscriber,
                ActionErrorLogger()
            )
            .also(disposables::a)
    }

    /**
     * Each event is forwarded to view.render. Errors are logged instead of reaching the view.
     */
    fun bindEvent(
        observable: yx.l_2<MviEvent>,
        view: EventHandler,
        lifecycle: Lifecycle?
    ): dy.b_2 {
        return observable
            .bindLifecycle(lifecycle)
            .withDisposeLogging("Event")
            .V(cy.a_2.a())
            .h0(
                EventRenderer(view),
                EventErrorLogger()
            )
            .also(disposables::a)
    }

    /**
     * Mirrors bindEvent but for state. Stream errors are logged and are not rendered.
     */
    fun bindState(
        observable: yx.l_2<MviState>,
        view: EventHandler,
        lifecycle: Lifecycle?
    ): dy.b_2 {
        return observable
            .bindLifecycle(lifecycle)
            .withDisposeLogging("State")
            .V(cy.a_2.a())
            .h0(
                StateRenderer(view),
                StateErrorLogger()
            )
            .also(disposables::a)
    }
}
