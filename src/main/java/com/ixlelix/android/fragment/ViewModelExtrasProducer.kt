/*
 * Supplies CreationExtras for view model creation. It uses the optional producer's result first,
 * then the owner's default extras when the owner has a default factory, and otherwise
 * CreationExtras.Empty.
 */
package com.ixlelix.android.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> Any?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) :
    Lambda<CreationExtras>(0),
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var result: CreationExtras? = extrasProducer.let { producer ->
            if (producer == null) null else producer() as CreationExtras?
        }
        // Fall back to the owner's default extras, or none at all
        if (result == null) {
            // The lazy owner is resolved only when the producer is absent or returns null.
            val storeOwner = owner.value
            result = if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelCreationExtras
            } else CreationExtras.Empty
        }
        return result
    }
}
