/*
 * Base fragment that keeps its context as a `ProgressHost` when attached and lets subclasses
 * forward progress values to it. Updates are dropped when the context is not a `ProgressHost`.
 */
package com.ixlelix.android.fragment

import android.content.Context
import com.ixlelix.android.activity.ProgressHost
import res.ResourceIds

abstract class ProgressFragment : BaseFragment() {

    var progressHost: ProgressHost? = null
        private set

    fun resourceId(): Int = defaultResourceId()

    protected fun defaultResourceId(): Int = ResourceIds.defaultResource

    protected fun hasProgressHost(): Boolean = progressHost != null

    protected fun updateProgress(progress: Int) {
        val host = progressHost
        if (host != null) {
            host.updateProgress(progress)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Otherwise `progressHost` keeps its previous value; nothing here resets it to null.
        if (context is ProgressHost) {
            progressHost = context
        }
    }
}
