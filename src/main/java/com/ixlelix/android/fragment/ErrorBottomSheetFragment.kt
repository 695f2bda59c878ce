/*
 * Shows an error message in a bottom sheet and records an analytics screen action as soon as the
 * sheet's view is created. show() puts the message into the fragment's arguments, and
 * onViewCreated reads it back, puts it in the title and sends it with the tracked action. Both
 * buttons only dismiss the sheet. The injected tracker must be set before onViewCreated runs.
 */
package com.ixlelix.android.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.analytics.EventTracker
import app.res2.BottomSheetThemes
import app.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding2.ButtonCardBinding
import app.di2.DialogStyleProvider
import javax.inject.Inject

class ErrorBottomSheetFragment : BottomSheetDialogFragment(), DialogStyleProvider {
    /**
     * Set in onCreateView and read in onViewCreated; it is never cleared.
     */
    private lateinit var binding: ButtonCardBinding

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing theme, which getTheme supplies, gives the dialog the same bottom-sheet style as
        // the fragment.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return BottomSheetThemes.bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        return ButtonCardBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments or a missing key both give an empty string, so a null message shows an
        // empty title.
        val errorMessage = arguments?.getString(EXTRA_ERROR_MESSAGE).orEmpty()

        binding.titleText.text = errorMessage
        binding.leftImage.setOnClickListener(::onCancelClicked)
        binding.actionButton.setOnClickListener(::onOkClicked)

        val actionLabel = getString(R.string.missed_conversion)

        // The label comes from the title view, which holds the same text as errorMessage; the
        // action label is a string resource, the screen is HOME and the last argument is empty.
        ixleLixAnalytics.trackScreenAction(
            actionLabel,
            EventTracker.ScreenName.HOME,
            binding.titleText.text.toString(),
            ""
        )
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onOkClicked(view: View) {
        dismiss()
    }

    companion object {
        fun show(manager: FragmentManager, errorMessage: String?) {
            val fragment = ErrorBottomSheetFragment()
            fragment.arguments = Bundle().apply {
                // A null message leaves the key out, and onViewCreated turns that into an empty
                // string.
                errorMessage?.let {
                    putString(EXTRA_ERROR_MESSAGE, errorMessage)
                }
            }
            fragment.show(manager, null)
        }

        private const val EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE"
    }
}
