package com.syvinor.shake.internal

internal class HttpInterceptor(
    private val fetchTicketsUseCase: FetchTicketsUseCase
) : cz.a_2.a_3 {

    /**
     * Counts calls since the last resetCount. At 0, the next call fetches nothing.
     */
    private var callCount = 0

    fun resetCount() {
        callCount = 0
    }

    override fun call(vararg args: Any?) {
        callCount++

        // The first call after a reset does not fetch tickets
        if (callCount > 1) {
            fetchTicketsUseCase.execute()
        }
    }
}
