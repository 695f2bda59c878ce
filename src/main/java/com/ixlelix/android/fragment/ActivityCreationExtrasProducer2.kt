package com.ixlelix.android.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A [CreationExtras] producer which uses the [Fragment.requireActivity]'s [CreationExtras].
 * @property extrasProducer Provides the [CreationExtras] to be used in creation of the [ViewModel].
 * @property fragment [Fragment] with associated [ViewModel]
 */
internal class ActivityCreationExtrasProducer2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {

    /**
     * An explicit extras producer takes priority; the activity's default extras are used only when
     * it is null or returns null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
