/*
 * Shows a confirmation prompt built from navigation arguments: an HTML message with clickable
 * links, an optional title, and two buttons. The positive button calls setDialogDismissed(true)
 * and the negative button calls setDialogDismissed(false).
 */
package com.ixlelix.android.fragment

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.navigation.fragment.navArgs
import com.ixlelix.android.util.MapTextUtils
import com.ixlelix.android.util.show
import app.binding2.CardBinding
import res.R

class PromptDialogFragment : BaseDialogFragment<PromptDialogFragmentArgs, CardBinding>() {

    private val navArgs by navArgs<PromptDialogFragmentArgs>()
    val viewModel get() = navArgs

    override val bindingClass = CardBinding::class

    private fun onPositiveClick(@Suppress("UNUSED_PARAMETER") view: View) = setDialogDismissed(true)

    private fun onNegativeClick(@Suppress("UNUSED_PARAMETER") view: View) = setDialogDismissed(false)

    override fun onBindingCreated(viewBinding: CardBinding) = with(viewBinding) {
        // The message is required; its HTML is converted first and any URLs are linkified
        // afterwards.
        titleText.text = MapTextUtils.linkifyUrls(
            MapTextUtils.fromHtml2(
                resolveRequiredString(viewModel.messageResId, viewModel.message)
            )
        )

        // Without this movement method, the linkified spans would not react to taps.
        titleText.movementMethod = LinkMovementMethod.getInstance()

        // The title view is shown only when a title resolves to a non-null value.
        resolveStringOrDefault(viewModel.titleResId, viewModel.title)?.let {
            title.show()
            title.text = it
        }

        secondaryButton.text = getString(viewModel.positiveButtonResId)
        // Destructive prompts restyle the positive button with the danger appearance.
        if (viewModel.destructiveAction) secondaryButton.setTextAppearance(R.style.BottomSheetButtonDanger)
        secondaryButton.setOnClickListener { onPositiveClick(it) }

        buttonDivider.show()

        actionButton.show()
        actionButton.text = getString(viewModel.negativeButtonResId)
        actionButton.setOnClickListener { onNegativeClick(it) }

        // The block ends with Unit because with returns its last expression, which becomes the
        // override's result.
        Unit
    }

}
