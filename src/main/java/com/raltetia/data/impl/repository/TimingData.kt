/*
 * Mutable record of one page's session, page and plugin identifiers, plus timestamps for page
 * start, selection, the experiences request and placement readiness.
 */
package com.raltetia.data.impl.repository

/**
 * pageInit and placementInteractive default to null, while the other timestamps default to 0.
 */
internal data class TimingData(
    var sessionId: String? = null,
    var pageId: String? = null,
    var pageInstanceGuid: String? = null,
    var pluginId: String? = null,
    var pluginName: String? = null,
    var pageInit: Long? = null,
    var selectionStart: Long = 0,
    var selectionEnd: Long = 0,
    var experiencesRequestStart: Long = 0,
    var experiencesRequestEnd: Long = 0,
    var placementInteractive: Long? = null,
)
