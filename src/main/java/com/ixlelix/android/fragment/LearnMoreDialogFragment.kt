/*
 * Shows the PCP "Learn More" content as a dialog containing one list of six sections: overview,
 * coverage, claims, availability, FAQ and footer. Launcher.show stores a LearnMoreArgs in the
 * fragment arguments under EXTRA_ARGS. onViewCreated reads that object back, builds the sections
 * from its prices and links, and hands them to a LearnMoreAdapter. Five sections carry click
 * listeners that open a link in the browser and send a PCP analytics event. The availability
 * section has no listener. If the arguments are missing, the dialog dismisses itself.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import app.analytics.EventTracker
import app.binding2.RecyclerListBinding
import app.di2.DialogStyleProvider
import app.res2.BuildChecks
import app.res2.LayoutRes
import app.res2.ResourceIds2
import adapters.LearnMoreAdapter
import base.BaseDialogFragment
import com.ixlelix.android.model.LearnMoreItem
import com.ixlelix.android.util.openInBrowser
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import timber.log.Timber

/**
 * Dialog showing the PCP "Learn More" content.
 */
class LearnMoreDialogFragment : BaseDialogFragment(), DialogStyleProvider {

    /**
     * This id is reported through getLayoutResId. inflateContentView inflates
     * LayoutRes.dialogRecyclerList separately.
     */
    private val layoutRes: Int = ResourceIds2.pcpLearnMore

    /**
     * The click listeners read this field only when tapped. It must be injected by then, or the
     * lateinit access throws.
     */
    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    /**
     * The order of this list is the order on screen. Each listener captures args, so a tap always
     * uses the links the dialog was created with.
     */
    private fun getItemsToDisplay(args: LearnMoreArgs): List<LearnMoreItem> {
        return listOf(
            LearnMoreItem(
                LearnMoreItem.Text.OverviewTitle,
                LearnMoreItem.Text.PCPOverview(
                    clickListener = { ctx ->
                        ixleLixAnalytics.trackParkedCarProtection(EventTracker.ParkedCarProtectionAction.PCP_TERMS_AND_CONDITIONS)
                        openInBrowser(ctx, args.termsAndConditionLink)
                    }
                )
            ),
            LearnMoreItem(
                LearnMoreItem.Text.CoverageTitle,
                LearnMoreItem.Text.PCPCoverage(
                    price = args.price,
                    coverageLimit = args.damageCoverage,
                    termsAndConditions = args.termsAndConditionLink,
                    clickListener = { ctx ->
                        ixleLixAnalytics.trackParkedCarProtection(EventTracker.ParkedCarProtectionAction.PCP_TERMS_AND_CONDITIONS)
                        openInBrowser(ctx, args.termsAndConditionLink)
                    }
                )
            ),
            LearnMoreItem(
                LearnMoreItem.Text.ClaimsTitle,
                LearnMoreItem.Text.PCPClaims(
                    clickListener = { ctx ->
                        ixleLixAnalytics.trackParkedCarProtection(EventTracker.ParkedCarProtectionAction.PCP_TERMS_AND_CONDITIONS)
                        openInBrowser(ctx, args.claimLink)
                    }
                )
            ),
            LearnMoreItem(
                LearnMoreItem.Text.AvailabilityTitle,
                LearnMoreItem.Text.PCPAvailability
            ),
            LearnMoreItem(
                LearnMoreItem.Text.FaqTitle,
                LearnMoreItem.Text.PCPFaq(
                    clickListener = { ctx ->
                        openInBrowser(ctx, args.faqLink)
                        ixleLixAnalytics.trackParkedCarProtection(EventTracker.ParkedCarProtectionAction.PCP_FAQ)
                    }
                )
            ),
            LearnMoreItem(
                null,
                LearnMoreItem.Text.Footer(
                    termsAndConditions = args.termsAndConditionLink,
                    clickListener = { ctx ->
                        ixleLixAnalytics.trackParkedCarProtection(EventTracker.ParkedCarProtectionAction.PCP_TERMS_AND_CONDITIONS)
                        openInBrowser(ctx, args.termsAndConditionLink)
                    }
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = RecyclerListBinding.bind(view)
        val adapter = LearnMoreAdapter()

        // The result is null when there are no arguments or no LearnMoreArgs under EXTRA_ARGS. API
        // 33 and later use the typed overload; older versions only have the deprecated untyped
        // one.
        val args = arguments?.let { bundle ->
            if (BuildChecks.isAtLeastApi33()) {
                bundle.getParcelable(EXTRA_ARGS, LearnMoreArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<LearnMoreArgs>(EXTRA_ARGS)
            }
        }

        // When arguments are missing, the dialog is dismissed and an error is logged. The adapter
        // is still attached below, with an empty list.
        if (args != null) {
            adapter.submitList(getItemsToDisplay(args))
        } else {
            dismiss()
            Timber.e("PCP Learn More Dialog missing arguments")
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Passing this as the parent gives the root view its layout params. The false argument leaves
     * attaching the returned view to the caller.
     */
    override fun ViewGroup.inflateContentView(): View {
        return LayoutInflater.from(context).inflate(
            LayoutRes.dialogRecyclerList,
            this,
            false
        )
    }

    override fun getLayoutResId() = layoutRes

    /**
     * The args travel in the arguments bundle rather than a constructor parameter, so the fragment
     * can be recreated after a configuration change or process death. The "PCPLearnMoreDialog"
     * string is the fragment tag.
     */
    companion object Launcher {
        fun show(
            fragmentManager: FragmentManager,
            args: LearnMoreArgs
        ) {
            LearnMoreDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_ARGS to args
                )
            }.show(
                fragmentManager,
                "PCPLearnMoreDialog"
            )
        }
    }

    /**
     * Parcelize generates the Parcelable code that lets these args be stored in the fragment's
     * Bundle. Links are kept as plain strings.
     */
    @Parcelize
    data class LearnMoreArgs(
        val price: String,
        val damageCoverage: String,
        val theftCoverage: String,
        val faqLink: String,
        val termsAndConditionLink: String,
        val claimLink: String
    ) : Parcelable
}

/**
 * The bundle key shared by Launcher.show, which writes the args, and onViewCreated, which reads
 * them back.
 */
private const val EXTRA_ARGS = "EXTRA_ARGS"
