package com.ixlelix.android.fragment

import androidx.navigation.NavDirections
import app.res2.Actions
import app.res2.ResourceIds2

/**
 * The monthly details screen's navigation: the notification dialog it shows when the monthly rate
 * is unavailable, with the dialog's default button.
 */
class MonthlyDetailsFragmentDirections private constructor() {
    companion object {
        fun actionToNotificationDialog(message: String?, title: String?): NavDirections =
            Actions.notificationDialog(0, message, 0, title, ResourceIds2.dialogButton)
    }
}
