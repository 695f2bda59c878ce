/*
 * A MaterialButton that keeps a Config.State and is enabled only when the state is Default.
 * Default is State's only constant, so setState always enables it.
 */
package com.ixlelix.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * The IxleLix design-system button.
 */
class ComponentButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    var state: Config.State = Config.State.Default
        // Renamed on the JVM so the private setter does not clash with the public setState method.
        @JvmName("setStateInternal") private set

    fun setState(state: Config.State) {
        this.state = state
        isEnabled = state == Config.State.Default
    }

    class Config {
        enum class State { Default }
    }
}
