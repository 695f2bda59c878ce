/*
 * Creates the starting exit-animation state, which begins as AnimationState.Show.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.raltetia.roktux.utils.AnimationState

/**
 * animateExit Initializer to store animate exit state
 */
private object AnimateLayoutExitInitializer : Function0<MutableState<AnimationState>> {
    /**
     * Each call returns a new, separate mutable state.
     */
    override fun invoke(): MutableState<AnimationState> =
        mutableStateOf(AnimationState.Show)
}
