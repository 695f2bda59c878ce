/*
 * Wraps HomeFragment2.handleViewDetailsForFavorite as a (Long) -> Unit value, forwarding the id
 * unchanged so it can be used as a callback.
 */
package com.ixlelix.android.fragment

/**
 * A function reference for [HomeFragment2.handleViewDetailsForFavorite].
 */
internal class ViewDetailsForFavoriteReference(private val receiver: HomeFragment2) : Function1<Long, Unit> {
    fun invokeViewDetailsForFavorite(id: Long) {
        receiver.handleViewDetailsForFavorite(id)
    }

    override fun invoke(p1: Long) {
        invokeViewDetailsForFavorite(p1)
    }
}
