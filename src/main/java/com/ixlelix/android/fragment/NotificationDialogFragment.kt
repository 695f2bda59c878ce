/*
 * Shows a notification dialog built from navigation arguments: a required message rendered from
 * HTML with linkified URLs, an optional title and a single button that closes it.
 */
package com.ixlelix.android.fragment

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.navigation.fragment.navArgs
import com.ixlelix.android.util.MapTextUtils
import com.ixlelix.android.util.show
import app.binding2.CardBinding
import kotlin.reflect.KClass

class NotificationDialogFragment : BaseDialogFragment<
    NotificationDialogFragmentArgs,
    CardBinding>() {

    private val navArgs by navArgs<NotificationDialogFragmentArgs>()

    fun getArgs(): NotificationDialogFragmentArgs = navArgs

    override val bindingClass: KClass<CardBinding>
        get() = CardBinding::class

    override fun onBindingCreated(viewBinding: CardBinding) {
        viewBinding.titleText.run {
            text = MapTextUtils.linkifyUrls(
                MapTextUtils.fromHtml2(
                    resolveRequiredString(navArgs.messageResId, navArgs.message)
                )
            )
            // Without LinkMovementMethod, the linkified spans would display but not respond to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // The title view is shown only when the resource id or literal title resolves to non-null,
        // and otherwise keeps its layout visibility.
        resolveStringOrDefault(navArgs.titleResId, navArgs.title)?.let { bodyString ->
            viewBinding.title.run {
                show()
                text = bodyString
            }
        }
        viewBinding.secondaryButton.run {
            text = getString(navArgs.buttonResId)
            setOnClickListener { view ->
                onOkClicked(view)
            }
        }
    }

    private fun onOkClicked(v: View) {
        // Marks the dialog as dismissed before closing it.
        setDialogDismissed()
        dismissDialog()
    }
}
