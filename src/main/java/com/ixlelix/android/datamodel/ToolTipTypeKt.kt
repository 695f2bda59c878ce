/*
 * Finds the ToolTipType whose code matches this string ignoring case, such as "Monthly" giving
 * MONTHLY; no match gives null.
 */
@file:JvmName("ToolTipTypeKt")

package com.ixlelix.android.datamodel

fun String.toToolTipType(): ToolTipType? =
    ToolTipType.values().firstOrNull { it.type.equals(this, ignoreCase = true) }
