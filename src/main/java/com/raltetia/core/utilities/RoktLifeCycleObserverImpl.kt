/*
 * Collects resume and destroy handlers and fires them from the observed Lifecycle's events. Resume
 * handlers are one-shot: each resume calls them and then forgets them. Destroy calls the destroy
 * handlers, forgets both sets and detaches the observer, so handlers registered after that never
 * fire. Every access to the sets locks on the instance.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.raltetia.common.api.DestroyLifecycleHandler
import com.raltetia.common.api.ResumeLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver

class RoktLifeCycleObserverImpl(
    context: Context,
    private val lifecycle: Lifecycle
) : RoktLifeCycleObserver, DefaultLifecycleObserver {
    /**
     * These are sets, so registering an equal handler twice keeps one entry and calls it once.
     */
    private val resumeListeners = mutableSetOf<ResumeLifecycleHandler>()
    private val destroyListeners = mutableSetOf<DestroyLifecycleHandler>()

    init {
        // Attaching is posted to the main looper, so it happens later, on the main thread, after
        // the constructor returns.
        Handler(context.mainLooper).post {
            lifecycle.addObserver(this)
        }
    }

    override fun deregister(destroyHandler: DestroyLifecycleHandler) {
        synchronized(this) { destroyListeners.remove(destroyHandler) }
    }

    override fun deregister(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) { resumeListeners.remove(resumeHandler) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        synchronized(this) {
            destroyListeners.forEach { listener ->
                listener.destroy()
            }
            resumeListeners.clear()
            destroyListeners.clear()
            lifecycle.removeObserver(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        synchronized(this) {
            resumeListeners.forEach {
                it.resume()
            }
            // A handler must register again to hear the next resume.
            resumeListeners.clear()
        }
    }

    override fun registerDestroyHandler(destroyHandler: DestroyLifecycleHandler) {
        synchronized(this) {
            destroyListeners.add(destroyHandler)
        }
    }

    override fun registerResumeHandler(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) {
            resumeListeners.add(resumeHandler)
        }
    }
}
