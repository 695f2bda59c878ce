/*
 * Subclass of ShakeHomeAction whose constructors pass Int or String/Drawable display data up to
 * the parent and always set handler to null.
 */
package com.syvinor.shake.actions

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
class ShakeHomeChatAction : ShakeHomeAction {

    /**
     * Leaves every inherited field null.
     */
    constructor() : super()

    constructor(title: Int? = null, subtitle: Int? = null, icon: Int? = null) : super(title = title, subtitle = subtitle, icon = icon, handler = null)

    constructor(title: String? = null, subtitle: String? = null, icon: Drawable? = null) : super(titleValue = title, subtitleValue = subtitle, iconValue = icon, handler = null)

}
