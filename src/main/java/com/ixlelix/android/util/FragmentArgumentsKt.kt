package com.ixlelix.android.util

import android.os.Bundle
import androidx.fragment.app.q_2

/**
 * Replaces any existing arguments with a new Bundle and returns the same instance for chaining.
 */
fun q_2.withArguments(block: Bundle.() -> Unit): q_2 {
    arguments = Bundle().apply(block)
    return this
}
