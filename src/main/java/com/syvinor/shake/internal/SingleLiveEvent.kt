/*
 * LiveData that hands each set value to a single observer delivery: setValue raises a pending
 * flag, and the wrapped observer clears it atomically before forwarding. A value already consumed
 * is not replayed when an observer subscribes again, and with several observers only the first one
 * to run receives it.
 */
package com.syvinor.shake.internal

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

internal class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>,
    ) {
        // Extra observers are still registered; they are only logged.
        if (hasActiveObservers()) {
            ShakeLogger.logDebug("Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver each set value only once
        super.observe(
            owner,
            Observer { t ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            },
        )
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }
}
