/*
 * Contract for posting analytics events one at a time, as prebuilt request batches, or as purchase
 * results, plus a setter that hands in the set of hashes of events already sent.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.network.model.event.NetworkEventRequest

/**
 * Repository for Event posting.
 */
interface RoktEventRepository {
    /**
     * Post a single Event
     */
    suspend fun postEvent(
        event: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        token: String,
        timeStamp: Long? = null,
        pageInstanceGuid: String = "",
        objectDataModel: ObjectDataModel? = null,
        extraMetadata: List<EventNameValueModel> = emptyList(),
        attributes: List<EventNameValueModel> = emptyList(),
    )

    /**
     * Reports a purchase outcome for one catalog item within a layout, with status as the success
     * flag.
     */
    suspend fun postPurchaseEvent(
        layoutId: String,
        catalogItemId: String,
        status: Boolean
    )

    /**
     * Post multiple events
     */
    suspend fun postEvents(eventRequests: List<NetworkEventRequest>)

    /**
     * Update the sent event hashes set
     */
    fun updateSentEventHashes(sentEventHashes: Set<String>)
}
