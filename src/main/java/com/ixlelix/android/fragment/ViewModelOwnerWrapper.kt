/*
 * Calls the given producer and casts its result to ViewModelStoreOwner, throwing when the result
 * is not one.
 */
package com.ixlelix.android.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelOwnerWrapper(private val ownerProducer: () -> Any?) :
    Lambda<ViewModelStoreOwner>(0),
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
