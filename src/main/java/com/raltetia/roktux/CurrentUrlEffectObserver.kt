package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.raltetia.roktux.viewmodel.layout.LayoutContract

/**
 * Lifecycle observer that, on resume, reports the pending external URL as closed and clears it.
 */
class CurrentUrlEffectObserver internal constructor(
    private val currentUrlEffectDelegate: MutableState<LayoutContract.LayoutEffect.OpenUrlExternal?>,
) : DefaultLifecycleObserver {
    /**
     * Resume after an external URL means the user came back, so the pending effect is reported
     * closed once and then cleared, which keeps later resumes from repeating it.
     */
    override fun onResume(owner: LifecycleOwner) {
        currentUrlEffect(currentUrlEffectDelegate)?.let {
            it.onClose(it.id)
            setCurrentUrlEffect(currentUrlEffectDelegate, null)
        }
    }
}
