/*
 * Builds query parameters for a Scan2Pay facility lookup: fingerprint and session_id always, and
 * starts and ends only when their dates are non-null.
 */
package com.ixlelix.android.network.requests

data class Scan2PayFacilityRequestBuilder(
    private val endDate: String?,
    private val startDate: String?,
    private val fingerprint: String,
    private val sessionID: String
) {
    fun toParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params["fingerprint"] = fingerprint
        params["session_id"] = sessionID
        startDate?.let { params["starts"] = it }
        endDate?.let { params["ends"] = it }

        // toMap returns a separate read-only copy of the working map.
        return params.toMap()
    }
}
