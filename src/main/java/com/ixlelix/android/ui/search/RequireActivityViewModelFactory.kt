/*
 * Hands out the host activity's default ViewModel factory, looked up on each call rather than
 * captured.
 */
package com.ixlelix.android.ui.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Provides a [ViewModelProvider.Factory] specifically from the activity.
 */
class RequireActivityViewModelFactory(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Requires an attached activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
