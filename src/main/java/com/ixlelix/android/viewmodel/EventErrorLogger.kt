/*
 * Logs each error from an event subscription as a Timber warning.
 */
package com.ixlelix.android.viewmodel

import timber.log.Timber

internal class EventErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.w(error)
    }

}
