/*
 * Builds the navigation action for a message dialog, taking title and message as resource ids or
 * as strings, with the OK label as the default button.
 */
package com.ixlelix.android.ui.search

import H9.AppResources
import H9.NavigationActions
import Z2.NavDirections

class MonthlyDetailsFragmentDirections private constructor() {
    companion object {
        /**
         * Zero ids and null strings pass through unchanged to NavigationActions.dialogAction. The
         * fragment supplies only the title and message strings.
         */
        fun buildAction(
            titleRes: Int = 0,
            title: String? = null,
            messageRes: Int = 0,
            message: String? = null,
            buttonRes: Int = AppResources.message_ok
        ): NavDirections =
            NavigationActions.dialogAction(titleRes, title, messageRes, message, buttonRes)
    }
}
