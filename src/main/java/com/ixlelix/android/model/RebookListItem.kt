/*
 * A serializable sealed base for rebook rows, each keyed by id and view-all flag.
 */
package com.ixlelix.android.model

import java.io.Serializable

sealed class RebookListItem: Serializable {
    abstract val id: Long
    abstract val isViewAll: Boolean
}
