package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel

/**
 * Repository to manage time on site events.
 */
interface RoktSignalTimeOnSiteRepository {
    /**
     * Post time on site start event.
     */
    @Suppress("LongParameterList")
    suspend fun recordTimeOnSiteStartTime(
        sessionId: String?,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String,
        extraMetadata: List<EventNameValueModel> = listOf(),
        attributes: List<EventNameValueModel> = listOf(),
        isExternalBrowser: Boolean = false
    )

    /**
     * Stores time on site end times.
     *
     * @param parentGuid Parent GUID. Layout id.
     */
    fun recordTimeOnSiteEndTime(
        parentGuid: String,
        isExternalBrowser: Boolean
    )
}
