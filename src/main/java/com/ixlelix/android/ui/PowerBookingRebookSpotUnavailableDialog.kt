/*
 * Shows a bottom sheet with a spot-unavailable error message, whose close and confirm buttons both
 * dismiss it, and logs a screen view when its view is created. show() puts the optional message
 * into the fragment arguments. onViewCreated reads it back, falls back to an empty string, and
 * sends the displayed text as the analytics location.
 */
package com.ixlelix.android.ui

import res.AppResources
import res.DialogRes
import analytics.AnalyticsTracker2
import databinding.PowerBookingRebookSpotUnavailableBinding
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import tracking.AnalyticsScreen
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import injection.Injectable
import javax.inject.Inject

class PowerBookingRebookSpotUnavailableDialog : BottomSheetDialogFragment(), AnalyticsScreen, Injectable {

    /**
     * Injected when the sheet is attached (it is Injectable), so it is set before onViewCreated
     * tracks the screen, also for a sheet the system recreates.
     */
    @Inject
    lateinit var ixleLixAnalytics: AnalyticsTracker2
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PowerBookingRebookSpotUnavailableBinding

    companion object {
        private const val EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE"

        fun show(
            manager: FragmentManager,
            spotUnavailableErrorString: String?,
        ) {
            val dialog = PowerBookingRebookSpotUnavailableDialog()
            dialog.arguments = Bundle().apply {
                // A null message leaves the key absent, so onViewCreated shows an empty string.
                spotUnavailableErrorString?.let {
                    putString(EXTRA_ERROR_MESSAGE, it)
                }
            }
            // The sheet is shown without a fragment tag.
            dialog.show(manager, null)
        }
    }

    override fun getTheme(): Int = DialogRes.bottomSheetDialogTheme

    /**
     * Builds the dialog with the theme returned by getTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = PowerBookingRebookSpotUnavailableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The message is read from the arguments bundle, which a recreated fragment gets back as
        // well.
        binding.errorMessage.text = arguments?.getString(EXTRA_ERROR_MESSAGE) ?: ""
        binding.closeButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener { dismiss() }

        val screenName = getString(AppResources.spotUnavailableScreenName)
        // The analytics location is the displayed message text, so it is empty when no message was
        // passed.
        val location = binding.errorMessage.text.toString()

        ixleLixAnalytics.trackScreenView(
            screenName = screenName,
            location = location,
            screenSource = AnalyticsTracker2.ScreenSource.HOME.value
        )
    }
}
