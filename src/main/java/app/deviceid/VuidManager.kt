package app.deviceid

import android.content.Context
import storage.PrefsStore
import java.util.UUID

/**
 * VUID Manager
 *
 * This manager is responsible for:
 * 1. Generating and managing VUID based on the dynamicIDOptIn user consent state
 * 2. Handling VUID lifecycle based on dynamicIDOptIn changes
 *
 * VUID Generation Rules:
 * - VUID is only generated when dynamicIDOptIn is true
 * - VUID follows format: vuid_<random-hex-string> (max 32 characters)
 * - VUID is cleared immediately when dynamicIDOptIn becomes false
 * - VUID is reused across sessions when dynamicIDOptIn remains true
 *
 * Usage:
 * ```
 * val vuidManager = VuidManager.getInstance()
 *
 * // Update tracking state based on dynamicIDOptIn
 * vuidManager.updateTracking(dynamicIDOptIn, context)
 *
 * // Get VUID (empty string if dynamicIDOptIn = false)
 * val vuid = vuidManager.getVuid()
 * ```
 *
 */
class VuidManager private constructor() {

    companion object {
        @Volatile
        private var instance: VuidManager? = null

        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): VuidManager {
            if (instance == null) {
                instance = VuidManager()
            }
            return instance!!
        }
    }

    private val vuidKey = "vuid"
    /**
     * This stays empty until updateTracking is called with true.
     */
    private var vuid: String = ""

    /**
     * Update VUID tracking state based on user dynamicIDOptIn
     *
     * @param dynamicIDOptIn Whether user account tracking is enabled
     * @param context Application context for persistent storage operations
     */
    @Synchronized
    fun updateTracking(dynamicIDOptIn: Boolean, context: Context) {
        // Opting out removes both the stored and the in-memory value, so a later opt-in generates
        // a fresh VUID.
        if (!dynamicIDOptIn) {
            clearVuid(context)
            this.vuid = ""
        } else {
            this.vuid = loadVuid(context)
        }
    }

    /**
     * Get current VUID
     *
     * @return Current VUID or empty string if dynamicIDOptIn is false
     */
    fun getVuid(): String {
        return vuid
    }

    /**
     * Load the stored VUID, or generate and save a new one
     */
    fun loadVuid(context: Context): String {
        val store = PrefsStore(context)
        val existing = store.get(vuidKey, null)
        // A stored value is returned as it is, so the same VUID carries across sessions while
        // opt-in stays true. Only a missing key leads to a new one.
        if (existing != null) return existing
        val generated = generateVuid()
        // The new value is saved before it is returned, so later loads return it instead of
        // generating again.
        saveVuid(context, generated)
        return generated
    }

    /**
     * Generate a new VUID string following spec format
     * Format: vuid_<random-hex-string> (max 32 characters)
     */
    fun generateVuid(): String {
        val randomPart = UUID.randomUUID().toString().replace("-", "").lowercase()

        val vuid = "vuid_$randomPart"
        // The random part is 32 hex digits, so the prefixed string is 37 characters and is always
        // cut to 32. That keeps "vuid_" plus the first 27 hex digits.
        return if (vuid.length <= 32) vuid else vuid.substring(0, 32)
    }

    /**
     * Clear VUID (when user opts out)
     */
    fun clearVuid(context: Context) {
        val store = PrefsStore(context)
        store.remove(vuidKey)
    }

    /**
     * Save VUID to persistent storage
     */
    fun saveVuid(context: Context, vuid: String) {
        val store = PrefsStore(context)
        store.put(vuidKey, vuid)
    }
}
