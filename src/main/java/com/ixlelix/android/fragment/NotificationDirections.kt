/*
 * Builds navigation directions to the notification dialog through Actions.factory. Its defaults
 * equal the fallbacks that NotificationDialogFragmentArgs.fromBundle uses for missing keys. The
 * private constructor leaves only the companion usable.
 */
package com.ixlelix.android.fragment

import androidx.navigation.NavDirections
import app.res2.Actions
import app.res2.ResourceIds2

abstract class NotificationDirections private constructor() {
    companion object {
        fun createDirections(
            messageResId: Int = 0,
            message: String? = null,
            titleResId: Int = 0,
            title: String? = null,
            buttonResId: Int = ResourceIds2.dialogButton
        ): NavDirections = Actions.factory.actionNotificationDialog(messageResId, message, titleResId, title, buttonResId)
    }
}
