package com.ixlelix.android.viewmodel

import timber.log.Timber

/**
 * Logger class for state error handler
 */
internal class StateErrorLogger : (Throwable) -> Unit {
    /**
     * Logs only at warning level, so the error is not rethrown to the caller.
     */
    override fun invoke(error: Throwable) = Timber.w(error)

}
