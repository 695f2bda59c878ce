/*
 * Supplies ViewModel creation extras, preferring the given producer and falling back to the host
 * activity's defaults.
 */
package com.ixlelix.android.ui.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provides [CreationExtras] for a [ViewModel].
 */
class ActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Throws via requireActivity when the fragment is detached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
