/*
 * Shows a yes/no prompt whose message, optional title and button labels come from navigation
 * arguments. It reports the user's choice through respond(true) for the positive button or
 * respond(false) for the negative one.
 */
package com.ixlelix.android.ui

import android.text.method.LinkMovementMethod
import androidx.navigation.fragment.navArgs
import com.ixlelix.android.util.PricingDetailsFormatter
import com.ixlelix.android.util.show
import databinding.PromptDialogBinding
import res.R

class PromptDialog : IxleLixDialogFragment<PromptDialogArgs, PromptDialogBinding>() {

    override val args by navArgs<PromptDialogArgs>()

    override fun getViewBindingClass() = PromptDialogBinding::class

    override fun bindView(viewBinding: PromptDialogBinding) {
        with(viewBinding) {
            // The message is styled before links are added, and the movement method set next is
            // what makes those links respond to taps.
            messageView.text = PricingDetailsFormatter.withLinks(
                PricingDetailsFormatter.toStyledText(
                    getSubtitleString(
                        subtitleResId = args.messageResId,
                        subtitle = args.message,
                    ),
                ),
            )

            messageView.movementMethod = LinkMovementMethod.getInstance()

            // The title view is only shown and filled when a title resolves to non-null; otherwise
            // it stays as the layout defines it.
            getTitleString(
                titleResId = args.titleResId,
                title = args.title,
            )?.let {
                title.show()
                title.text = it
            }

            positiveButton.text = getString(args.positiveButtonResId)

            if (args.destructiveAction) {
                // Only the positive button's text style changes for destructive actions; its label
                // and response stay the same.
                positiveButton.setTextAppearance(R.style.DestructiveButtonText)
            }

            positiveButton.setOnClickListener {
                respond(true)
            }

            buttonDivider.show()

            negativeButton.show()
            negativeButton.text = getString(args.negativeButtonResId)
            negativeButton.setOnClickListener {
                respond(false)
            }
        }
    }
}
