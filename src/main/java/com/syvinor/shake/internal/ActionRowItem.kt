/*
 * Mutable row model: title, status code, count, ratio and onPressed, with 18 passed to
 * BaseListItem.
 */
package com.syvinor.shake.internal

internal class ActionRowItem(
    var title: String,
    var statusCode: String,
    var count: Int,
    var ratio: Float,
    val onPressed: a00.a_2,
    viewType: Int = -1,
    tag: String = ""
) : BaseListItem(viewType, 18, tag)
