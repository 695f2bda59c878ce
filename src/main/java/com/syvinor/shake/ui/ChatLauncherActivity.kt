package com.syvinor.shake.ui

import android.app.Activity
import android.os.Bundle
import com.syvinor.shake.internal.ChatNotificationTapHandler
import com.syvinor.shake.internal.ServiceLocator

class ChatLauncherActivity : Activity() {

    /**
     * Null when the service locator has no tap handler, in which case the tap is ignored.
     */
    private val launcher = ServiceLocator.chatNotificationTapHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tap parameters are read from the launching intent.
        val params = ChatNotificationTapHandler.NotificationTapParams(intent)
        launcher?.handleTap(params)
        finish()
    }
}
