package com.ixlelix.android.model

import com.ixlelix.android.datamodel.SearchAction

/**
 * Holds all relevant search area data for when a new area is added
 */
data class SearchAreaAddedResult(
    var innerArea: SearchArea? = null,
    var outerArea: SearchArea? = null,
    var didPan: Boolean = false,
    var didZoom: Boolean = false
) {

    /**
     * A [SearchAction] representing the action that caused a new search area. It is computed only once,
     * on first access, so later changes to [didPan] or [didZoom] do not change it
     */
    val action: SearchAction by lazy {
        // Panning maps to PAN or PAN_ZOOM depending on zoom; neither flag set falls back to
        // SEARCH, so an area added without movement counts as a plain search.
        when {
            didPan && !didZoom -> SearchAction.PAN
            didPan && didZoom -> SearchAction.PAN_ZOOM
            !didPan && didZoom -> SearchAction.ZOOM
            else -> SearchAction.SEARCH
        }
    }
}
