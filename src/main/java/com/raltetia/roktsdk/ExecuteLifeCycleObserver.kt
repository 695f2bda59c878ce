/*
 * Ties an execute call's event listener to a lifecycle. observe attaches this observer to the
 * given lifecycle, or to the process lifecycle when none is given. onDestroy then removes the
 * listener stored under the partner's timestamped view name.
 */
package com.raltetia.roktsdk

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class ExecuteLifeCycleObserver(
    val context: Context,
    val applicationStateRepository: ApplicationStateRepository,
    val partnerInfo: PartnerDataInfo,
    val processLifecycle: Lifecycle,
    val lifecycle: Lifecycle?,
) : DefaultLifecycleObserver {

    fun observe() {
        // Posted to the main looper because androidx lifecycle observers must be added on the main
        // thread.
        Handler(context.mainLooper).post {
            lifecycle?.addObserver(this) ?: processLifecycle.addObserver(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        applicationStateRepository.removeEventListeners(partnerInfo.timeStampedViewName ?: "")
    }
}
