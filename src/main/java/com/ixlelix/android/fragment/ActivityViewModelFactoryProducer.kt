package com.ixlelix.android.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A [ViewModelProvider.Factory] producer which uses the factory from the [Fragment.requireActivity].
 * @property fragment Fragment with associated [ViewModel] requesting creation of the factory
 */
internal class ActivityViewModelFactoryProducer(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    /**
     * Uses the activity's factory, so the view model is created in the same way as it would be for
     * the activity itself.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
