/*
 * Wraps HomeFragment2.handleCardClick as a (Long) -> Unit value that passes the id straight
 * through.
 */
package com.ixlelix.android.fragment

/**
 * A function reference for [HomeFragment2.handleCardClick].
 */
internal class CardClickReference(private val receiver: HomeFragment2) : Function1<Long, Unit> {
    fun invokeCardClick(id: Long) {
        receiver.handleCardClick(id)
    }

    override fun invoke(id: Long) {
        invokeCardClick(id)
    }
}
