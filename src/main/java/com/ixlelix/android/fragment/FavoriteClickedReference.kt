/*
 * Wraps HomeFragment2.onFavoriteClicked as a (Long, Boolean) -> Unit value, forwarding the id and
 * favorited flag in the same order.
 */
package com.ixlelix.android.fragment

/**
 * A function reference for [HomeFragment2.onFavoriteClicked].
 */
internal class FavoriteClickedReference(private val receiver: HomeFragment2) : Function2<Long, Boolean, Unit> {
    fun invokeFavoriteClicked(id: Long, favorited: Boolean) {
        receiver.onFavoriteClicked(id, favorited)
    }

    override fun invoke(p1: Long, p2: Boolean) {
        invokeFavoriteClicked(p1, p2)
    }
}
