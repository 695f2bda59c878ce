/*
 * Logs each error from an action subscription as a Timber warning.
 */
package com.ixlelix.android.viewmodel

import timber.log.Timber

internal class ActionErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.w(error)
    }

}
