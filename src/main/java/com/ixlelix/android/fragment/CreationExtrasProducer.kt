/*
 * Supplies the CreationExtras used to build a view model. The given producer is tried first. If
 * there is no producer, or it returns null, the owner's default extras are used, or
 * CreationExtras.Empty when the owner has no default factory.
 */
package com.ixlelix.android.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only on this fallback path, so a non-null producer result
        // never touches it.
        return extrasProducer?.invoke() ?: run {
            val owner = owner.value
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
