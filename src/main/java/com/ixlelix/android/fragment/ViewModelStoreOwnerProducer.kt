/*
 * Calls the producer on every invoke and casts its result. A result that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package com.ixlelix.android.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
