package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck is not served by the
 * registry): the few members TokenRefreshInterceptor calls. There is no attestation service here,
 * so every token request fails; the interceptor then sends an empty App Check header with the
 * error, as it does when App Check is unavailable.
 */
abstract class FirebaseAppCheck {

    abstract fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken>

    companion object {
        private val instance = object : FirebaseAppCheck() {
            override fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken> =
                Tasks.forException(IllegalStateException("No App Check provider is installed"))
        }

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}

/** An App Check token and its expiry, as the real AppCheckToken exposes them. */
abstract class AppCheckToken {
    abstract val token: String
    abstract val expireTimeMillis: Long
}
