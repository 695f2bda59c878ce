/*
 * Four in-and-out statuses used by InAndOutAllowedState. Their declaration order sets each
 * ordinal.
 */
package com.ixlelix.android.ui.search

enum class RateStatus {
    IN_OUT_ONLY_AVAILABLE,
    IN_OUT_NOT_ALLOWED,
    IN_OUT_AVAILABLE,
    IN_OUT_SELECTED
}
