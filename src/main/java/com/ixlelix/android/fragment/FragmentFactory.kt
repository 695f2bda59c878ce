package com.ixlelix.android.fragment

import app.res2.Actions
import app.res2.ResourceIds2

/**
 * Generic fragment factory that simply wraps NavDirections generated Factory classes.
 *
 */
abstract class FragmentFactory {
    /**
     * Static helpers only; each one passes its arguments straight to the matching Actions builder.
     */
    companion object {

        /**
         * Constructs a bottom sheet destination with appropriate Args for display
         *
         */

        fun newBottomSheet(
            title: String? = null,
            message: Long = -1
        ) = Actions.actionBottomSheet(title, message)

        /**
         * Constructs a message sheet destination with appropriate Args for display
         *
         * @param dialogTitleRes resource id of text to show for title
         * @param dialogMessageRes resource id of text to show for message
         *
         */

        fun newMessageSheet(
            dialogTitleRes: Int = 0,
            dialogMessage: String? = null,
            dialogMessageRes: Int = 0,
            message: String? = null,
            buttonText: Int = ResourceIds2.defaultButtonText
        ) = Actions.actionMessageSheet(dialogTitleRes, dialogMessage, dialogMessageRes, message, buttonText)

        /**
         * Constructs a confirm dialog destination with appropriate Args for display
         *
         * @param dialogMessageRes resource id of text to show
         * @param dialogCancelableRes true for cancellable, false for not cancellable
         *
         */

        fun newConfirmDialog(
            dialogMessageRes: Int = ResourceIds2.loadingMessage,
            dialogMessage: String? = null,
            dialogCancelableRes: Boolean = false
        ) = Actions.actionConfirmDialog(dialogMessageRes, dialogMessage, dialogCancelableRes)

        /**
         * Builds the empty sheet destination, which takes no arguments.
         */
        fun newEmptySheet() = Actions.actionEmptySheet()
    }
}
