package com.ixlelix.android.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * A [ViewModelStore] producer which uses the [Fragment.requireActivity]'s [ViewModelStore].
 * @property fragment Fragment with associated [ViewModel], which is then shared with the
 * [Fragment.requireActivity] as well as all fragments associated with that activity.
 */
internal class ActivityViewModelStoreProducer2(
    private val fragment: Fragment,
) : () -> ViewModelStore {

    /**
     * Resolved only when invoked, because requireActivity throws while the fragment is not
     * attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
