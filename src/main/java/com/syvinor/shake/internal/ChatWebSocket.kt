/*
 * Keeps one Socket.IO connection to the server's mobile namespace for an app user. It forwards
 * "ticket_chat_added" events to the new-message listener and "connect" events to the reconnect
 * listener. connect replaces any socket that is not connected, and disconnect drops it. Errors in
 * both are logged, not thrown.
 */
package com.syvinor.shake.internal

import io.socket.client.IO
import io.socket.client.Socket

internal class ChatWebSocket(
    private val serverUrl: String,
    private val newMessageListener: FetchTicketsListener,
    private val chatReconnectEventListener: HttpInterceptor,
) {

    private var socket: Socket? = null

    fun connect(userId: String) {
        try {
            ShakeLogger.logDebug("Connecting chat web socket.")

            // An already connected socket is kept as is, so calling again with a different userId
            // does not switch users while connected.
            if (socket?.connected() == true) {
                return
            }

            // Listeners come off the stale socket before it is disconnected, so it stops
            // delivering events to the shared listeners.
            socket?.off()
            socket?.disconnect()

            val apiKey = ShakeSettings.appToken
            val options = IO.Options()
            options.query = "app_user_id=$userId"
            options.extraHeaders = mapOf("X-API-KEY" to listOf(apiKey))
            options.transports = arrayOf("websocket")

            // serverUrl is joined directly with "mobile", so it needs a trailing slash to form a
            // path segment.
            socket = IO.socket("${serverUrl}mobile", options)
            socket?.on("ticket_chat_added", newMessageListener)
            // The reconnect listener's count is reset before it is attached, so each new socket
            // starts its count fresh.
            chatReconnectEventListener.resetCount()
            socket?.on("connect", chatReconnectEventListener)
            socket?.connect()
            ShakeLogger.logDebug("Chat web socket connected.")
        } catch (e: Exception) {
            ShakeLogger.logDebug("Failed to connect chat websocket.", e)
        }
    }

    fun disconnect() {
        try {
            if (socket == null) {
                return
            }

            socket?.disconnect()
            socket = null
            ShakeLogger.logDebug("Chat web socket disconnected.")
        } catch (e: Exception) {
            ShakeLogger.logDebug("Failed to disconnect socket server.", e)
        }
    }
}
