package session

import java.util.UUID

/**
 * Identifies the app session that reservation analytics events belong to: one random id for the
 * running process, read through [current].
 */
class SessionTokens private constructor(val sessionId: String) {
    companion object {
        private val processTokens = SessionTokens(UUID.randomUUID().toString())

        fun current(): SessionTokens = processTokens
    }
}
