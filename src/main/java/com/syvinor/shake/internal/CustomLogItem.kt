/*
 * Log entry row with message, level and press handler, typed 21.
 */
package com.syvinor.shake.internal

internal class CustomLogItem(
    val message: String,
    val logLevel: String,
    val onPressed: a00.a_2,
    idx: Int = -1,
    uid: String = ""
) : BaseListItem(idx, 21, uid)
