/*
 * Wraps HomeFragment2.handleRemoveFavorite as a (Long) -> Unit value that forwards the id
 * unchanged.
 */
package com.ixlelix.android.fragment

/**
 * A function reference for [HomeFragment2.handleRemoveFavorite].
 */
internal class RemoveFavoriteReference(private val receiver: HomeFragment2) : Function1<Long, Unit> {
    fun invokeRemoveFavorite(id: Long) {
        receiver.handleRemoveFavorite(id)
    }

    override fun invoke(p1: Long) {
        invokeRemoveFavorite(p1)
    }
}
