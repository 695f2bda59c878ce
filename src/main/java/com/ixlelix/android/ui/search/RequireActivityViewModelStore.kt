/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there are scoped to the activity
 * rather than the fragment.
 */
package com.ixlelix.android.ui.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Provides a [ViewModelStore] specifically from the activity.
 */
class RequireActivityViewModelStore(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
