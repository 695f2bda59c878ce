/*
 * Shows a bottom sheet with a title, an optional message and up to two buttons. The companion's
 * show packs the texts and flags into the arguments bundle. The click listeners travel through the
 * constructor instead. onViewCreated reads the bundle, hides any button whose title key is absent
 * and applies the dismissible flag to the close badge and to cancelability. Each button dismisses
 * the sheet before calling its listener.
 */
package com.ixlelix.android.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding2.CardActionBinding
import app.res2.BottomSheetThemes
import app.res2.LayoutRes
import app.res2.ResourceIds2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.util.setVisibleIf

class NoInventoryDialogFragment(
    private val primaryButtonClickListener: () -> Unit = {},
    private val secondaryButtonClickListener: () -> Unit = {},
    private val trackErrorDisplayed: (title: String, message: String) -> Unit = { _, _ -> }
) : BottomSheetDialogFragment() {

    companion object {
        /**
         * A null button title leaves its key out, so that button is hidden. For example,
         * primaryButtonTitle = null hides primaryButton. A null message leaves its key out and
         * also suppresses trackErrorDisplayed.
         */
        fun show(
            title: String,
            message: String?,
            manager: FragmentManager,
            dismissible: Boolean = true,
            primaryButtonTitle: Int? = ResourceIds2.noInventoryPrimaryButton,
            secondaryButtonTitle: Int? = ResourceIds2.noInventorySecondaryButton,
            primaryButtonClickListener: () -> Unit = {},
            secondaryButtonClickListener: () -> Unit = {},
            trackErrorDisplayed: (title: String, message: String) -> Unit = { _, _ -> }
        ) {
            NoInventoryDialogFragment(primaryButtonClickListener, secondaryButtonClickListener, trackErrorDisplayed).run {
                arguments = bundleOf("EXTRA_NO_INVENTORY_TITLE" to title, "EXTRA_DISMISSIBLE" to dismissible).apply {
                    primaryButtonTitle?.let { putInt("EXTRA_PRIMARY_BUTTON_TITLE", it) }
                    secondaryButtonTitle?.let { putInt("EXTRA_SECONDARY_BUTTON_TITLE", it) }
                    message?.let { putString("EXTRA_NO_INVENTORY_MESSAGE", it) }
                }
                // Shown with a null tag, so repeated calls add separate instances.
                show(manager, null)
            }
        }
    }

    // Dismisses first, then runs the caller's listener.
    private fun onPrimaryClick(view: View) {
        dismiss()
        primaryButtonClickListener()
    }

    private fun onSecondaryClick() {
        dismiss()
        secondaryButtonClickListener()
    }

    // The close badge only dismisses. No caller listener is invoked.
    private fun onCloseClick(view: View) {
        dismiss()
    }

    // Resets cancelability before dismissing, so a sheet shown with dismissible = false can still
    // be closed.
    override fun dismiss() {
        isCancelable = true
        super.dismiss()
    }

    // Read by onCreateDialog to style the BottomSheetDialog.
    override fun getTheme(): Int = BottomSheetThemes.noInventorySheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.noInventoryDialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = CardActionBinding.bind(view)
        val title = arguments?.getString("EXTRA_NO_INVENTORY_TITLE")
        val message = arguments?.getString("EXTRA_NO_INVENTORY_MESSAGE")
        // The title goes into captionText and the message into titleText.
        binding.captionText.text = title
        binding.titleText.text = message
        // Tracking fires only when both the title and the message are present in the bundle.
        if (title != null && message != null) trackErrorDisplayed(title, message)
        arguments?.run {
            if (containsKey("EXTRA_PRIMARY_BUTTON_TITLE")) {
                binding.primaryButton.setText(getInt("EXTRA_PRIMARY_BUTTON_TITLE"))
            } else {
                binding.primaryButton.setVisibleIf(false)
            }
            if (containsKey("EXTRA_SECONDARY_BUTTON_TITLE")) {
                binding.actionButton.setText(getInt("EXTRA_SECONDARY_BUTTON_TITLE"))
            } else {
                binding.actionButton.setVisibleIf(false)
            }
            // Defaults to true when the key is missing.
            val dismissible = getBoolean("EXTRA_DISMISSIBLE", true)
            binding.badgeImage.visibility = if (dismissible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // When dismissible is false, the close badge is removed and the sheet cannot be
            // cancelled by back press or an outside touch.
            isCancelable = dismissible
        }
        binding.badgeImage.setOnClickListener { onCloseClick(it) }
        binding.primaryButton.setOnClickListener { onPrimaryClick(it) }
        binding.actionButton.setOnClickListener { onSecondaryClick() }
    }
}
