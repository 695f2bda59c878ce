/*
 * Holds one name and value pair, and EventRequestModel compares lists of these as sets.
 */
package com.raltetia.core.model.event

internal data class EventNameValueModel(
    val name: String,
    val value: String
)
