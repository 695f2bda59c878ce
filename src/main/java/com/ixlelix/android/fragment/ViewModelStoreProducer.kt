/*
 * Resolves the lazy owner on first call and returns its ViewModelStore. The cast throws if the
 * owner is not a ViewModelStoreOwner.
 */
package com.ixlelix.android.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val owner: Lazy<Any>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val ownerProducer = owner.value as ViewModelStoreOwner
        return ownerProducer.viewModelStore
    }
}
