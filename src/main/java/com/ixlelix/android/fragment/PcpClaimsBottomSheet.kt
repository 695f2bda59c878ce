/*
 * Shows a bottom sheet of parked-car protection options: the partner phone number, terms, claim
 * filing and FAQ. The companion show() stores a PCPClaimsArgs in the arguments bundle.
 * onViewCreated reads it back, dismisses at once if it is absent, then binds the button layout and
 * builds clickable text from it. Every action first records an analytics event through the
 * injected tracker, then dials, opens a browser or dismisses.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.util.openInBrowser
import app.res2.BottomSheetThemes
import app.res2.BuildChecks
import app.res2.LayoutRes
import app.res2.ResourceIds2
import app.binding2.ComponentButtonsBinding
import app.di2.DialogStyleProvider
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import app.reservation.notify.setClickableSpan
import util.telUri

internal class PcpClaimsBottomSheet : BottomSheetDialogFragment(), DialogStyleProvider {

    /**
     * Must be injected before any click handler runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    override fun getTheme(): Int = BottomSheetThemes.PCP_CLAIMS_THEME

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(LayoutRes.PCP_CLAIMS_SHEET, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The Class-typed getParcelable overload exists only from API 33, so older levels use the
        // reified form; null arguments or a missing key both yield null.
        val claimsArgs = arguments?.let {
            if (BuildChecks.isAtLeastTiramisu()) {
                it.getParcelable(PCP_CLAIMS_ARGS, PCPClaimsArgs::class.java)
            } else {
                it.getParcelable<PCPClaimsArgs>(PCP_CLAIMS_ARGS)
            }
        }

        // Without args there is nothing to show, so the sheet closes instead of binding empty
        // text.
        if (claimsArgs == null) {
            dismiss()
            return
        }

        with (ComponentButtonsBinding.bind(view)) {
            primaryButton.setOnClickListener { onClaimClick(claimsArgs) }
            secondaryButton.setOnClickListener { onFaqClick(claimsArgs) }
            icon.setOnClickListener(::onCloseClick)

            val contactLabel = getString(ResourceIds2.PCP_PARTNER_LABEL)
            val phoneNumber = claimsArgs.partnerContactNumber
            // The phone number is placed into the formatted text and the same string is then
            // passed as the clickable part.
            val contactText = getString(ResourceIds2.PCP_CONTACT_FORMAT, contactLabel, phoneNumber)

            titleText.text = SpannableString(contactText).setClickableSpan(
                context = requireContext(),
                clickablePart = phoneNumber,
                onClickListener = { onPhoneClick(claimsArgs) }
            )
            bodyText.text = getString(ResourceIds2.PCP_BODY_TEXT, contactLabel)
            // LinkMovementMethod makes the TextView pass taps on its text to clickable spans;
            // without it the number would not respond.
            titleText.movementMethod = LinkMovementMethod()

            val termsText = getString(ResourceIds2.PCP_TERMS_TEXT)
            val termsLinkText = getString(ResourceIds2.PCP_TERMS_LINK_TEXT)
            captionText.text = SpannableString(termsText).setClickableSpan(
                context = requireContext(),
                clickablePart = termsLinkText,
                onClickListener = { onTermsClick(claimsArgs) }
            )
            captionText.movementMethod = LinkMovementMethod()
        }
    }

    private fun onPhoneClick(claimsArgs: PCPClaimsArgs) {
        ixleLixAnalytics.trackParkedCarProtectionShown(EventTracker.ParkedCarProtectionAction.PCP_CONTACT_PHONE)
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        startActivity(Intent(Intent.ACTION_DIAL, claimsArgs.partnerContactNumber.telUri))
    }

    private fun onTermsClick(claimsArgs: PCPClaimsArgs) {
        ixleLixAnalytics.trackParkedCarProtectionShown(EventTracker.ParkedCarProtectionAction.PCP_TERMS_AND_CONDITIONS)
        openInBrowser(requireContext(), claimsArgs.termsAndConditionsLink)
    }

    private fun onClaimClick(claimsArgs: PCPClaimsArgs) {
        ixleLixAnalytics.trackParkedCarProtectionShown(EventTracker.ParkedCarProtectionAction.PCP_FILE_A_CLAIM)
        openInBrowser(requireContext(), claimsArgs.claimsLink)
    }

    private fun onFaqClick(claimsArgs: PCPClaimsArgs) {
        ixleLixAnalytics.trackParkedCarProtectionShown(EventTracker.ParkedCarProtectionAction.PCP_FAQ)
        openInBrowser(requireContext(), claimsArgs.faqLink)
    }

    private fun onCloseClick(view: View) {
        ixleLixAnalytics.trackParkedCarProtectionShown(EventTracker.ParkedCarProtectionAction.PCP_DETAILS_CLOSE)
        dismiss()
    }

    /**
     * Parcelable so it can travel in the fragment arguments bundle and be restored when the sheet
     * is recreated.
     */
    @Parcelize
    data class PCPClaimsArgs(
        val termsAndConditionsLink: String,
        val partnerContactNumber: String,
        val claimsLink: String,
        val faqLink: String
    ) : Parcelable

    companion object {
        private const val PCP_CLAIMS_ARGS = "pcp_claims_args"

        /**
         * Creates a new sheet on each call and adds it to the given manager under a fixed tag.
         */
        fun show(claimsArgs: PCPClaimsArgs, manager: FragmentManager) {
            PcpClaimsBottomSheet().apply {
                arguments = bundleOf(PCP_CLAIMS_ARGS to claimsArgs)
                show(manager, "PCP-CLAIMS-BOTTOM-SHEET")
            }
        }
    }
}
