/*
 * Describes a list row with a string-resource label, a drawable-resource icon and a press handler,
 * under view type 3, with no id by default.
 */
package com.syvinor.shake.internal

import a00.a_2
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

internal class ButtonComponent(
    @param:StringRes val labelRes: Int,
    @param:DrawableRes val iconRes: Int,
    val onPressed: a_2,
    id: Int = RecyclerView.NO_ID.toInt(),
    tag: String = ""
) : BaseListItem(
    id,
    3,
    tag
)
