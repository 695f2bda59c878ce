/*
 * Records timing marks keyed by selectionId, then sends them with postTimings or clears them with
 * resetPageTimings.
 */
package com.raltetia.data.api

interface RoktTimingsRepository {
    @SuppressWarnings("MaxLineLength")
    fun setSessionAttributes(
        selectionId: String,
        sessionId: String,
        pageId: String,
        pageInstanceGuid: String
    )

    /**
     * Init start and end take no selectionId, so they are not per selection.
     */
    fun setInitStartTime()

    fun setExperiencesRequestStartTime(selectionId: String)

    fun setExperiencesRequestEndTime(selectionId: String)

    fun setPluginAttributes(
        selectionId: String,
        id: String,
        name: String
    )

    fun setSelectionStartTime(selectionId: String)

    fun setPageInitTime(
        selectionId: String,
        pageInit: Long
    )

    fun setPlacementInteractiveTime(selectionId: String)

    fun setSelectionEndTime(selectionId: String)

    fun setInitEndTime()

    suspend fun postTimings(selectionId: String)

    fun resetPageTimings(selectionId: String)
}
