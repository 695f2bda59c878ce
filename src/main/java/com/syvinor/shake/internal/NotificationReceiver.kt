/*
 * Handles an inline reply from a chat notification. It reads the ticket id and the typed text from
 * the intent, submits the text on an IO coroutine and posts a short confirmation notification. The
 * submit is not awaited, so onReceive returns before it finishes.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.syvinor.shake.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationReceiver : BroadcastReceiver() {

    private val chatRepository = ServiceLocator.provideTicketSubmitUseCase()
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing ticket_id extra or reply text ends the handler at once, with nothing submitted
        // or posted.
        val ticketId = intent?.getStringExtra("ticket_id") ?: return
        val message = RemoteInput.getResultsFromIntent(intent)?.getString("key_text_reply") ?: return

        scope.launch {
            chatRepository?.submit(
                TicketSubmitUseCase.Params(
                    ticketId = ticketId,
                    text = message
                )
            )
        }

        // With a null context no notification is built, and since manager is then null too,
        // nothing is posted.
        val replyCompletionNotification = context?.let {
            NotificationCompat.Builder(
                it,
                it.getString(R.string.shake_sdk_chat_notifications_channel_id)
            )
                .setSmallIcon(R.drawable.shake_sdk_ic_notification_chat_message)
                .setContentTitle(it.getString(R.string.shake_sdk_notification_reply_title))
                .setTimeoutAfter(3000)
                .build()
        }

        val manager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // The tag is the channel id string and the id is ticketId's hash, so a later reply to the
        // same ticket replaces this notification, which dismisses itself after 3000 ms.
        manager?.notify(
            context?.getString(R.string.shake_sdk_chat_notifications_channel_id),
            ticketId.hashCode(),
            replyCompletionNotification
        )
    }
}
