/*
 * Shows a simple message dialog built from NotificationDialogArgs. The subtitle comes from
 * getSubtitleString and is formatted and made tappable. The title appears only when getTitleString
 * returns non-null. A single button, labelled from buttonResId, navigates up to close the dialog.
 */
package com.ixlelix.android.ui

import databinding.NotificationBinding
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.ixlelix.android.util.PricingDetailsFormatter
import com.ixlelix.android.util.show
import navigation.navArgs
import kotlin.reflect.KClass

class NotificationDialog : IxleLixDialogFragment<NotificationDialogArgs, NotificationBinding>() {

    protected val navArgs by navArgs<NotificationDialogArgs>()

    override fun bindingClass(): KClass<NotificationBinding> = NotificationBinding::class

    override fun bind(viewBinding: NotificationBinding) {
        displaySubtitle(
            viewBinding.subtitle,
            getSubtitleString(
                resId = navArgs.messageResId,
                str = navArgs.message
            )
        )

        // When this is null the title view is never shown or filled, so it keeps whatever
        // visibility the layout gives it.
        getTitleString(navArgs.titleResId, navArgs.title)?.let {
            viewBinding.title.show()
            viewBinding.title.text = it
        }

        with(viewBinding.button) {
            // buttonResId always holds a resource id, because fromBundle falls back to
            // AppResources.notificationButtonDefault.
            text = getString(navArgs.buttonResId)
            setOnClickListener {
                navigateUp()
            }
        }
    }

    private fun displaySubtitle(subtitleTextView: TextView, text: String) {
        // The text goes through format first and linkify second. LinkMovementMethod is what makes
        // any clickable spans in the result respond to taps.
        subtitleTextView.text = PricingDetailsFormatter.linkify(PricingDetailsFormatter.format(text))
        subtitleTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
