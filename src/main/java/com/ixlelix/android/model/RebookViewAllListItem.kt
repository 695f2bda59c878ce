/*
 * A rebook row holding only the id and the view-all flag.
 */
package com.ixlelix.android.model

data class RebookViewAllListItem(
    override val id: Long,
    override val isViewAll: Boolean
) : RebookListItem()
