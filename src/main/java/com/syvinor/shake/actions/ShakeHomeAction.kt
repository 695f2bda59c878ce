/*
 * Holds the display data and callback for one action. One constructor takes title, subtitle and
 * icon as Int values, and another takes them as String and Drawable values. Whichever group is not
 * passed stays null.
 */
package com.syvinor.shake.actions

import callbacks.ActionCallback
import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
open class ShakeHomeAction {

    var title: Int? = null

    var subtitle: Int? = null

    var icon: Int? = null

    var handler: ActionCallback? = null

    var titleValue: String? = null

    var subtitleValue: String? = null

    var iconValue: Drawable? = null

    constructor()

    constructor(title: Int? = null, subtitle: Int? = null, icon: Int? = null, handler: ActionCallback?) {
        this.title = title
        this.subtitle = subtitle
        this.icon = icon
        this.handler = handler
    }

    /**
     * Leaves title, subtitle and icon null, so code reading an action has to check both groups.
     */
    constructor(titleValue: String?, subtitleValue: String?, iconValue: Drawable?, handler: ActionCallback?) {
        this.titleValue = titleValue
        this.subtitleValue = subtitleValue
        this.iconValue = iconValue
        this.handler = handler
    }

}
