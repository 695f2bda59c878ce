/*
 * Refreshes the current user's tickets each time the app returns to the foreground, once
 * startObserving has registered this manager with the background observer. Each foreground event
 * launches its own coroutine on the IO dispatcher.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.helpers.BackgroundObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TicketSyncManager(
    private val backgroundObserver: BackgroundObserver,
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : AppBackgroundListener {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onForeground() {
        scope.launch {
            val currentUser = userRepository.getCurrentUser()
            val userId = currentUser?.userId
            // With no current user or user id, nothing is fetched.
            if (userId != null) {
                ticketRepository.fetchTickets(userId)
            }
        }
    }

    override fun onBackground() {}

    /**
     * The listener is set before registering, so it is in place before any event can arrive.
     */
    fun startObserving() {
        backgroundObserver.setListener(this)
        backgroundObserver.register()
    }
}
