/*
 * Describes a list row with a mutable title and a press handler, under view type 19.
 */
package com.syvinor.shake.internal

import a00.a_2
import androidx.recyclerview.widget.RecyclerView

internal class LinkComponent(
    var title: String,
    val onPressed: a_2,
    id: Int = RecyclerView.NO_ID.toInt(),
    tag: String = ""
) : BaseListItem(
    id,
    19,
    tag
)
