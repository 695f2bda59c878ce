package app.firebase

/**
 * Wraps the ID and auth token
 */
data class FirebaseInstallationId(
        val fid: String?,
        val authToken: String?
)
