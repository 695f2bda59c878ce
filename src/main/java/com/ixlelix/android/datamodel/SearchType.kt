/*
 * Enumerates search types, each holding its name in lowercase.
 */
package com.ixlelix.android.datamodel

enum class SearchType(val value: String) {
    TRANSIENT(value = "transient"),
    MONTHLY(value = "monthly"),
    AIRPORT(value = "airport"),
    EVENT(value = "event")
}
