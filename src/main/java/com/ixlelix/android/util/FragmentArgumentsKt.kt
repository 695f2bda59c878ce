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

/**
 * The same as [withArguments], under the name its callers use.
 */
fun <T : Fragment> T.setArguments(block: Bundle.() -> Unit): T = withArguments(block)

@JvmName("setArgumentsOf")
fun <T : Fragment> setArguments(fragment: T, block: Bundle.() -> Unit): T = fragment.withArguments(block)
