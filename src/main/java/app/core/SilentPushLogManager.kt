package app.core

import app.state.SilentPushLogEntry

/**
 * Keeps a log of the silent pushes received, for the debug screens.
 */
interface SilentPushLogManager {
    fun log(entry: SilentPushLogEntry)
}
