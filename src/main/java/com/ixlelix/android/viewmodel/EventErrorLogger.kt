package com.ixlelix.android.viewmodel

import timber.log.Timber

/**
 * Logs event stream errors as warnings only, without rethrowing them to the caller.
 */
internal class EventErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Timber.w(p1)
    }

}
