package com.iterable.iterableapi

/**
 * Stand-in for the Iterable SDK (com.iterable:iterableapi is not served by the registry): the
 * members the analytics tracker calls. There is no Iterable service here, so the client only keeps
 * the signed-in user id; registering for push has nowhere to send the device token.
 */
class IterableApi private constructor() {

    /** The user id Iterable messages are addressed to; null while nobody is signed in. */
    var userId: String? = null
        private set

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun registerForPush() {
        // No Iterable service to register the device token with.
    }

    fun logoutUser() {
        userId = null
    }

    companion object {
        private val instance = IterableApi()

        @JvmStatic
        fun getInstance(): IterableApi = instance
    }
}
