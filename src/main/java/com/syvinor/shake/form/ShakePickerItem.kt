/*
 * One picker choice identified by key, with an optional tag. Its text and icon come either as Int
 * values or as a String and a Drawable.
 */
package com.syvinor.shake.form

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
class ShakePickerItem {

    var key: String

    var text: Int? = null

    var textValue: String? = null

    var icon: Int? = null

    var iconValue: Drawable? = null

    var tag: String? = null

    constructor(key: String, text: Int, icon: Int? = null, tag: String? = null) {
        this.key = key
        this.text = text
        this.icon = icon
        this.tag = tag
    }

    /**
     * Leaves text and icon null, and textValue may be null too.
     */
    constructor(key: String, text: String?, icon: Drawable? = null, tag: String? = null) {
        this.key = key
        this.textValue = text
        this.iconValue = icon
        this.tag = tag
    }

}
