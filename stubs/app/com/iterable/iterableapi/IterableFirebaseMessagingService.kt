package com.iterable.iterableapi

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Stand-in for the Iterable SDK's messaging service (com.iterable:iterableapi is not served by the
 * registry): the two helpers the app's own messaging service calls. There is no Iterable service
 * here, so no message is Iterable's to show and a new token has nowhere to go.
 */
open class IterableFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /** Whether the message was Iterable's (its payload carries "itbl"); such messages show nothing here. */
        @JvmStatic
        fun handleMessageReceived(context: Context, remoteMessage: RemoteMessage): Boolean =
            remoteMessage.data.containsKey("itbl")

        @JvmStatic
        fun handleTokenRefresh() {
            IterableApi.getInstance().registerForPush()
        }
    }
}
