package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel

/**
 * Repository to report component visibility.
 */
interface RoktSignalViewedRepository {
    /**
     * Report component visibility.
     *
     * @param sessionId Signal session ID.
     * @param parentGuid Parent GUID. Layout id.
     * @param token Click through token.
     * @param pageInstanceGuid Page Instance GUID.
     * @param extraMetadata Extra metadata.
     * @param attributes Attributes.
     */
    @Suppress("LongParameterList")
    suspend fun reportComponentVisibility(
        visible: Boolean,
        sessionId: String?,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String = "",
        extraMetadata: List<EventNameValueModel> = listOf(),
        attributes: List<EventNameValueModel> = listOf()
    )
}
