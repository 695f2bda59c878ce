/*
 * Immutable list dialog row with a numeric id, its label text and an optional icon.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable

internal data class ListDialogItem(val id: Int, val text: String, val icon: Drawable?)
