/*
 * Mutable picker entry with an id, icon and text each given both as an Int and as a value, plus an
 * optional key and tag.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable

internal data class PickerItem(
    var id: Int,
    var icon: Int?,
    var iconValue: Drawable?,
    var key: String?,
    var text: Int?,
    var textValue: String?,
    var tag: String?
)
