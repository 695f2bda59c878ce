package com.ixlelix.android.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProducer(private val owner: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    /**
     * Reading owner.value resolves the lazy owner on the first call, not at construction.
     */
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
