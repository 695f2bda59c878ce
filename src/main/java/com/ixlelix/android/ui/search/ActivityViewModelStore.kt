package com.ixlelix.android.ui.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Provides a [ViewModelStore] specifically from the activity.
 */
class ActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Fails when detached; the shared store lets several fragments reach the same view model.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
