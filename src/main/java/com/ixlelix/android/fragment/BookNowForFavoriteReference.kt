/*
 * Wraps HomeFragment2.handleBookNowForFavorite as a (Long) -> Unit value, forwarding the id
 * unchanged, so it can be passed as a callback.
 */
package com.ixlelix.android.fragment

/**
 * A function reference for [HomeFragment2.handleBookNowForFavorite].
 */
internal class BookNowForFavoriteReference(private val receiver: HomeFragment2) : Function1<Long, Unit> {
    fun invokeBookNowForFavorite(id: Long) {
        receiver.handleBookNowForFavorite(id)
    }

    override fun invoke(p1: Long) {
        invokeBookNowForFavorite(p1)
    }
}
