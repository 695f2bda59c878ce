/*
 * Ties Rx subscriptions to an Android Lifecycle: used as a transformer, it records each
 * subscription as it subscribes, filed under the event that ends the lifecycle state current at
 * that moment, and disposes that group when the event arrives. The disposer adds itself as a
 * lifecycle observer when the map is empty and a group is created, and removes itself once no
 * groups remain. The lifecycle is held weakly, so once it is collected new subscriptions run
 * untracked.
 */
package com.ixlelix.android.utility

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.util.Log
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Disposable observation of the given [Lifecycle]
 */

class LifecycleDisposer(
    lifecycle: Lifecycle
) : CompletableTransformer,
        ObservableTransformer<Any, Any>,
        SingleTransformer<Any, Any>,
        LifecycleObserver {

    /**
     * Held weakly, so this reference alone does not keep the lifecycle alive.
     */
    private val lifecycleRef: WeakReference<Lifecycle?> = WeakReference(lifecycle)
    /**
     * One group per disposing event, in a concurrent map so subscriptions registering on other
     * threads can update it while lifecycle events read it.
     */
    private val observers: MutableMap<Lifecycle.Event, CompositeDisposable> = ConcurrentHashMap()

    /**
     * The state is read at subscribe time, not when apply runs, so one transformer tracks each
     * subscription against the state it starts in.
     */
    override fun apply(upstream: Completable): CompletableSource {
        return upstream
            .doOnSubscribe { observer -> registerObserver(observer) }
    }

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream
            .doOnSubscribe { observer -> registerObserver(observer) }
    }

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream
            .doOnSubscribe { observer -> registerObserver(observer) }
    }

    // Lifecycle calls
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onEventDestroy() {
        // Only destroy, pause and stop are forwarded, and these are the only events toEvent
        // produces.
        dispatchEvent(Lifecycle.Event.ON_DESTROY)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onEventPause() {
        dispatchEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEventStop() {
        dispatchEvent(Lifecycle.Event.ON_STOP)
    }

    // Protected
    protected fun dispatchEvent(occurredEvent: Lifecycle.Event) {
        // clear disposes every subscription in the group and empties it, so the group is dropped
        // and the next subscription in that state starts a new one.
        observers[occurredEvent]?.let { disposable ->
            disposable.clear()
            if (disposable.size() == 0) {
                observers.remove(occurredEvent)
            }
        }
        // Runs even when the event had no group, so the observer is removed as soon as nothing is
        // left to dispose.
        if (observers.isEmpty()) {
            lifecycleRef.get()?.removeObserver(this@LifecycleDisposer)
        }
    }

    // Private
    private fun registerObserver(observer: Disposable) {
        // Once the lifecycle is collected, the subscription goes on without being tracked.
        val initialState: Lifecycle = lifecycleRef.get() ?: return

        val disposable: CompositeDisposable? = toEvent(initialState.currentState)?.let { event ->
            observers[event] ?: run {
                // First observer, add this listener to the LifecycleRegistry
                if (observers.isEmpty()) initialState.addObserver(this@LifecycleDisposer)
                CompositeDisposable()
                    .also {
                        observers[event] = it
                    }
            }
        } ?: run {
            // From DESTROYED there is no matching event, so the subscription is logged
            // and left undisposed.
            val errorMessage = String.format(
                "There is no down event for lifecycleRef object from current state: %s",
                initialState.currentState
            )
            Log.w(TAG, errorMessage)
            null
        }

        // The group holds the subscription until the matching event clears it; a null group leaves
        // it untracked.
        disposable?.add(observer)
    }

    companion object {
        private val TAG = LifecycleDisposer::class.java.simpleName

        // the event that will dispose subscriptions made while the lifecycle is in the given state
        fun toEvent(state: Lifecycle.State): Lifecycle.Event? {
            return when (state) {
                // INITIALIZED maps to ON_DESTROY, CREATED to ON_STOP, and STARTED to ON_PAUSE, so
                // each subscription ends at the event that undoes its state; RESUMED ends at ON_DESTROY.
                Lifecycle.State.INITIALIZED -> Lifecycle.Event.ON_DESTROY
                Lifecycle.State.CREATED -> Lifecycle.Event.ON_STOP
                Lifecycle.State.STARTED -> Lifecycle.Event.ON_PAUSE
                Lifecycle.State.RESUMED -> Lifecycle.Event.ON_DESTROY
                else -> null
            }
        }
    }
}
