/*
 * Accepts silent push log entries and discards them, so the private read-only state flow stays an
 * empty list.
 */
package app.core

import app.state.SilentPushLogEntry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class EntryStore : SilentPushLogManager {
    private val state = MutableStateFlow(listOf<SilentPushLogEntry>()).asStateFlow()

    override fun log(entry: SilentPushLogEntry) {
        // Entries are intentionally not recorded.
    }
}
