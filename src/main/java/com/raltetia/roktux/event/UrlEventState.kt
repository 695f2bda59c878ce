package com.raltetia.roktux.event

import java.util.concurrent.atomic.AtomicBoolean

/**
 * State of an opened URL; [isClosed] is a shared flag marking whether it has been closed.
 */
internal data class UrlEventState(
    val url: String,
    val responseUrl: Boolean,
    val isClosed: AtomicBoolean = AtomicBoolean(false),
)
