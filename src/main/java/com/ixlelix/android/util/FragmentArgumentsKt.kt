package com.ixlelix.android.util

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Replaces any existing arguments with a new Bundle and returns the same instance for chaining.
 */
fun <T : Fragment> T.withArguments(block: Bundle.() -> Unit): T {
    arguments = Bundle().apply(block)
    return this
}
