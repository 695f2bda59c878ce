/*
 * Runs user operations one at a time. Each public method wraps its use case in a lazily started
 * job and queues it on an unbounded channel. A single collector, started at construction, joins
 * the jobs in the order they arrive. So every operation runs on the IO dispatcher, and none starts
 * before the one queued ahead of it has finished.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class UserUseCaseExecutor(
    private val registerUserUseCase: RegisterUserUseCase,
    private val updateUserMetadataUseCase: UserMetadataUpdater,
    private val updateUserIdUseCase: UpdateUserIdUseCase,
    private val syncUserUseCase: UserSyncUseCase,
    private val unregisterUserUseCase: UnregisterUserUseCase,
) {
    /**
     * Unlimited capacity means trySend never fails for lack of room while the channel is open, so
     * callers return at once.
     */
    private val events = Channel<Job>(Channel.UNLIMITED)
    private val scope = CoroutineScope(Dispatchers.IO)

    init {
        // Queued jobs are started lazily and run one after another
        scope.launch {
            events.consumeEach { event ->
                event.join()
            }
        }
    }

    fun registerUser(params: RegisterUserUseCase.Params) {
        // A LAZY job stays idle until the collector joins it; a default start would run it at
        // once, alongside the queued work.
        events.trySend(scope.launch(start = CoroutineStart.LAZY) {
            registerUserUseCase.execute(params)
        })
    }

    fun unregisterUser() {
        events.trySend(scope.launch(start = CoroutineStart.LAZY) {
            unregisterUserUseCase.execute()
        })
    }

    fun updateUserMetadata(params: UserMetadataUpdater.Params) {
        events.trySend(scope.launch(start = CoroutineStart.LAZY) {
            updateUserMetadataUseCase.execute(params)
        })
    }

    fun updateUserId(params: UpdateUserIdUseCase.Params) {
        events.trySend(scope.launch(start = CoroutineStart.LAZY) {
            updateUserIdUseCase.execute(params)
        })
    }

    fun syncUser() {
        events.trySend(scope.launch(start = CoroutineStart.LAZY) {
            syncUserUseCase.execute()
        })
    }
}
