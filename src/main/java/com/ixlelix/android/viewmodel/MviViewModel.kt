/*
 * Base view model that subscribes Rx observables for actions, events and states. Each bind method
 * applies optional lifecycle binding and Timber logging of values and disposal. It then switches
 * schedulers, subscribes with a matching error logger, and adds the Disposable to the shared set.
 * Actions are observed on the io scheduler. Events and states are delivered on the Android main
 * thread to the EventHandler.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import com.ixlelix.android.utility.LifecycleDisposer
import mvi.EventHandler
import ui.UiEvent as MviEvent
import ui.UiState as MviState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

abstract class MviViewModel : ViewModel() {
    /**
     * Receives every subscription created by bindAction, bindEvent and bindState.
     */
    val disposables = CompositeDisposable()

    abstract fun attachView(view: EventHandler, lifecycle: Lifecycle? = null)

    // Logging of values and disposal is attached to every stream
    private fun <T : Any> Observable<T>.withDisposeLogging(tag: String): Observable<T> {
        if (this != null) {
            return this.doOnNext { Timber.d("$tag change: $it") }
                .doOnDispose { Timber.d("$tag observable disposed.") }
        }
        return this
    }

    /**
     * With a null lifecycle the stream is returned unchanged, so it runs until its Disposable is
     * disposed.
     */
    private fun <T : Any> Observable<T>.bindLifecycle(lifecycle: Lifecycle?): Observable<T> {
        return lifecycle?.let { this.compose(LifecycleDisposer(it) as ObservableTransformer<T, T>) } ?: this
    }

    fun <T : Any> bindAction(
        observable: Observable<T>,
        subscriber: (T) -> Unit,
        lifecycle: Lifecycle?
    ): Disposable {
        // observeOn comes after the logging steps, so values are logged on the emitting thread
        // while the subscriber runs on an io thread.
        return observable
            .bindLifecycle(lifecycle)
            .withDisposeLogging("Action")
            .observeOn(Schedulers.io())
            .subscribe(
                subscriber,
                ActionErrorLogger()
            )
            .also(disposables::add)
    }

    /**
     * Events reach the view on the main thread. Stream errors go to EventErrorLogger instead of
     * the view.
     */
    fun bindEvent(
        observable: Observable<MviEvent>,
        view: EventHandler,
        lifecycle: Lifecycle?
    ): Disposable {
        return observable
            .bindLifecycle(lifecycle)
            .withDisposeLogging("Event")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                EventRenderer(view),
                EventErrorLogger()
            )
            .also(disposables::add)
    }

    /**
     * Mirrors bindEvent, but passes each state to the view's onStateChanged and logs errors with
     * StateErrorLogger.
     */
    fun bindState(
        observable: Observable<MviState>,
        view: EventHandler,
        lifecycle: Lifecycle?
    ): Disposable {
        return observable
            .bindLifecycle(lifecycle)
            .withDisposeLogging("State")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                StateRenderer(view),
                StateErrorLogger()
            )
            .also(disposables::add)
    }
}
