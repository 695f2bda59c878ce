/*
 * Shows a bottom-sheet error dialog about an unavailable spot, with an optional message and up to
 * two action buttons. Callers use the companion show method, which passes the button callbacks and
 * tracking callback to the constructor and puts the display data into the fragment arguments. When
 * the view is created, it reads those arguments to fill the texts and hide absent buttons. It also
 * sets whether the sheet can be cancelled. Each button closes the sheet through the overridden
 * dismiss before running its callback.
 */
package com.ixlelix.android.ui.search

import resources.AppResources
import resources.DialogRes
import resources.LayoutRes
import databinding.SpotUnavailableBinding

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.util.setVisible

class SpotUnavailableDialog(
    private val primaryButtonClickListener: () -> Unit = { },
    private val secondaryButtonClickListener: () -> Unit = { },
    private val trackErrorDisplayed: (title: String, message: String) -> Unit = { _, _ -> }
) : BottomSheetDialogFragment() {

    companion object {
        private const val EXTRA_NO_INVENTORY_TITLE = "EXTRA_NO_INVENTORY_TITLE"
        private const val EXTRA_NO_INVENTORY_MESSAGE = "EXTRA_NO_INVENTORY_MESSAGE"
        private const val EXTRA_PRIMARY_BUTTON_TITLE = "EXTRA_PRIMARY_BUTTON_TITLE"
        private const val EXTRA_SECONDARY_BUTTON_TITLE = "EXTRA_SECONDARY_BUTTON_TITLE"
        private const val EXTRA_DISMISSIBLE = "EXTRA_DISMISSIBLE"

        /**
         * A null button title leaves its key out of the arguments, which later hides that button.
         * For example, secondaryButtonTitle = null shows only the primary button. A null message
         * is also left out and shows as empty text.
         */
        fun show(
            title: String,
            message: String?,
            manager: FragmentManager,
            dismissible: Boolean = true,
            primaryButtonTitle: Int? = AppResources.RETRY_TEXT,
            secondaryButtonTitle: Int? = AppResources.BACK,
            primaryButtonClickListener: () -> Unit = { },
            secondaryButtonClickListener: () -> Unit = { },
            trackErrorDisplayed: (title: String, message: String) -> Unit = { _, _ -> }
        ) {
            val dialog = SpotUnavailableDialog(
                primaryButtonClickListener,
                secondaryButtonClickListener,
                trackErrorDisplayed
            )
            val args = bundleOf(
                EXTRA_NO_INVENTORY_TITLE to title,
                EXTRA_DISMISSIBLE to dismissible
            )
            primaryButtonTitle?.let { args.putInt(EXTRA_PRIMARY_BUTTON_TITLE, it) }
            secondaryButtonTitle?.let { args.putInt(EXTRA_SECONDARY_BUTTON_TITLE, it) }
            message?.let { args.putString(EXTRA_NO_INVENTORY_MESSAGE, it) }
            dialog.arguments = args

            // The dialog is added with a null tag, so it cannot be found again by tag.
            dialog.show(manager, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutRes.spot_unavailable, container, false)

    override fun getTheme(): Int {
        return DialogRes.BottomSheetDialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = SpotUnavailableBinding.bind(view)
        val errorTitle = arguments?.getString(EXTRA_NO_INVENTORY_TITLE)
        val errorMessage = arguments?.getString(EXTRA_NO_INVENTORY_MESSAGE)

        binding.title.text = errorTitle
        binding.message.text = errorMessage
        // The tracking callback fires only when both title and message exist. A dialog shown with
        // a null message never reports it.
        errorTitle?.let { title ->
            errorMessage?.let { message ->
                trackErrorDisplayed(title, message)
            }
        }

        arguments?.apply {
            when {
                // The code checks containsKey instead of reading the int directly, because getInt
                // returns 0 for a missing key. That would not tell "no button" apart from a real
                // value.
                containsKey(EXTRA_PRIMARY_BUTTON_TITLE) -> {
                    val primaryButtonTitle = getInt(EXTRA_PRIMARY_BUTTON_TITLE)
                    binding.primaryButton.setText(primaryButtonTitle)
                }
                else -> binding.primaryButton.visibility = View.GONE
            }

            when {
                containsKey(EXTRA_SECONDARY_BUTTON_TITLE) -> {
                    val secondaryButtonTitle = getInt(EXTRA_SECONDARY_BUTTON_TITLE)
                    binding.secondaryButton.setText(secondaryButtonTitle)
                }
                else -> binding.secondaryButton.visibility = View.GONE
            }

            // A missing flag counts as dismissible.
            val dismissible = getBoolean(EXTRA_DISMISSIBLE, true)
            binding.btnClose.visibility = if (dismissible) View.VISIBLE else View.GONE

            // When the sheet is not dismissible, the close button is hidden and back presses or
            // outside taps cannot close it.
            setCancelable(dismissible)
        }

        binding.btnClose.setOnClickListener { dismiss() }
        // The sheet is dismissed before the callback runs, so the callback runs after the close
        // has been requested.
        binding.primaryButton.setOnClickListener {
            dismiss()
            primaryButtonClickListener()
        }
        binding.secondaryButton.setOnClickListener {
            dismiss()
            secondaryButtonClickListener()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This passes the theme from getTheme to the bottom-sheet dialog.
        return BottomSheetDialog(requireContext(), theme)
    }

    // Cancellation is turned back on before the base dismiss runs. This undoes the
    // setCancelable(false) applied to non-dismissible sheets. The close, primary and secondary
    // handlers all pass through here.
    override fun dismiss() {
        setCancelable(true)
        super.dismiss()
    }
}
