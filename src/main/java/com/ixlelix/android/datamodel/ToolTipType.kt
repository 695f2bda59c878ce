/*
 * Tooltip kinds, each tied to the string code that names it.
 */
package com.ixlelix.android.datamodel

enum class ToolTipType(val type: String) {
    WORK("hourly"),
    MULTIPLE_DAYS("multi-days"),
    EVENTS("events"),
    MONTHLY("monthly"),
    AIRPORT("airport")
}
