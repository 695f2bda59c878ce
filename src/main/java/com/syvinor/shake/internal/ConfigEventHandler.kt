/*
 * Exposes the repository's d() flow of SdkEvent as a use case; the Unit parameter is ignored.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow

internal class ConfigEventHandler(
    private val ticketRepository: TicketRepository
) : UseCase<Unit, Flow<SdkEvent>>() {
    override fun execute(params: Unit): Flow<SdkEvent> {
        return ticketRepository.d()
    }
}
