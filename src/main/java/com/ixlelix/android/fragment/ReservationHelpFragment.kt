/*
 * Help screen with a horizontally paged list of the given reservations, a row for each issue
 * header, terms and privacy buttons, a licenses dialog and a version label. The host activity must
 * implement HelpWithReservationListener, because reservation taps and issue-row taps are passed to
 * it. The binding lives from onCreateView to onDestroyView and the listener from onAttach to
 * onDetach, so both are null outside those windows.
 */
package com.ixlelix.android.fragment

import adapters.ReservationsAdapter
import app.analytics.EventTracker.ScreenName
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.PagerSnapHelper
import com.ixlelix.android.fragment.resolveColor
import com.ixlelix.android.activity.SupportIssueType
import app.state.ReservationListItem
import com.ixlelix.android.ixlelix.ui.layout.HorizontalLinearLayoutManager
import com.ixlelix.android.util.openInBrowser
import app.binding2.ScrollContentBinding2
import decorations.SpacingItemDecoration
import dialogs.createCustomDialog
import app.reservation.notify.readLicenseText
import resources.R

/** A fragment the system recreates (a turn, a restore) has no stays to show. */
class ReservationHelpFragment(
    private val reservationList: List<ReservationListItem> = emptyList()
) : BaseFragment() {

    /**
     * Implemented by the host activity and looked up in onAttach.
     */
    interface HelpWithReservationListener {
        fun onReservationSelected(reservationId: Long)
        fun onIssueTypeSelected(issueType: SupportIssueType)
    }

    private var binding: ScrollContentBinding2? = null
    private var listener: HelpWithReservationListener? = null

    override fun getToolbarTitleRes() = R.string.help_title

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException during attach when the host does not implement the interface,
        // so the failure shows up at once and not on the first tap.
        listener = if (context is HelpWithReservationListener) {
            context
        } else throw ClassCastException("Context $context " +
            "must implement HelpWithReservationListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ScrollContentBinding2.inflate(inflater, container, false).also {
        this.binding = it
    }.root

    /**
     * Clears the binding so the fragment does not hold the old view hierarchy after it is
     * destroyed.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        addFaqItems()
        view.findViewById<Button>(R.id.privacy_button)
            .setOnClickListener(clickListener)
        view.findViewById<Button>(R.id.tos_button)
            .setOnClickListener(clickListener)
        view.findViewById<Button>(R.id.help_button)
            .setOnClickListener(clickListener)
        // Fills the app_version format string with two fixed arguments and puts the result in the
        // version label.
        val appVersion = getString(
            R.string.app_version, "8.3.2", 36444)
        view.findViewById<TextView>(R.id.nav_version_tv).apply {
            text = appVersion
        }
    }

    private fun selectIssueType(view: TextView) {
        // Matches the row's displayed text against three localized strings. For example, a row
        // reading the help_issue_type_others text maps to OTHER_ISSUES. Any header in
        // help_issue_headers that matches none of them throws IllegalStateException.
        val issueType = when (view.text) {
            getString(R.string.help_issue_type_account) -> SupportIssueType.IXLELIX_CREDIT
            getString(R.string.help_issue_type_reservation_broken) -> SupportIssueType.EVENT_PACKAGE
            getString(R.string.help_issue_type_others) -> SupportIssueType.OTHER_ISSUES
            else -> throw IllegalStateException()
        }
        listener?.onIssueTypeSelected(issueType)
    }

    /**
     * Created with the fragment and shared by all three buttons; it dispatches on view id and
     * ignores any other id.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.tos_button -> openInBrowser(requireContext(), "https://parkingapp.example/terms-of-use")
            R.id.privacy_button -> openInBrowser(requireContext(), "https://parkingapp.example/privacy-policy")
            R.id.help_button -> showHelpDialog()
        }
    }

    private fun addFaqItems() {
        val binding = this.binding!!
        val issueHeaders = resources.getStringArray(R.array.help_issue_headers)
        // Cleared first so that calling this again on a recreated view does not duplicate rows.
        binding.detailsContainer.removeAllViews()
        for (header in issueHeaders) {
            val child = LayoutInflater.from(activity)
                .inflate(R.layout.list_item_help, null)
            child.findViewById<TextView>(R.id.title)?.let { it.text = header }
            child.setOnClickListener {
                // Passes the row's title view, whose text selectIssueType compares.
                selectIssueType(it.findViewById(R.id.title))
            }
            binding.detailsContainer.addView(child)
        }
    }

    private fun setupRecyclerView() {
        val recyclerView = binding!!.itemList
        val adapter = ReservationsAdapter {
            listener?.onReservationSelected(it)
        }
        val minMargin = recyclerView.context?.resources?.getDimensionPixelSize(
            R.dimen.spacing_huge) ?: 0
        val maxMargin = recyclerView.context?.resources?.getDimensionPixelSize(
            R.dimen.reservations_list_side_margin) ?: 0
        // Margins fall back to 0 when no resources are available. For example, with minMargin 8,
        // maxMargin 24 and tooltipMargin 25, delta is 16, dividerMargin is 25/2 - 8 = 4 (integer
        // division) and offset is 32.
        val delta = maxMargin - minMargin
        val tooltipMargin = recyclerView.context?.resources?.getDimensionPixelSize(
            R.dimen.spacing_extra_normal) ?: 0
        val dividerMargin = tooltipMargin / 2 - minMargin
        val offset = delta * 2
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                horizontalSpacing = delta,
                verticalSpacing = dividerMargin
            )
        )
        recyclerView.layoutManager = HorizontalLinearLayoutManager(
            recyclerView.context,
            onOverrideWidth = { it.width - offset }
        )
        // Snaps scrolling so one reservation settles in view at a time.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        // Shows the constructor list, which is empty when the system recreates the fragment.
        adapter.submitList(reservationList)
    }

    private fun showHelpDialog() {
        // Null when the fragment is detached; the TextView then shows empty text.
        val sb = context?.readLicenseText(R.raw.license_text)

        val sv = ScrollView(activity)
        sv.setBackgroundColor(Color.WHITE)
        // setPadding takes pixels, while the text size below is set in dip units.
        sv.setPadding(5, 0, 5, 0)
        sv.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val tv = TextView(activity)
        tv.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        tv.setTextColor(requireContext().resolveColor(R.color.dark_gray_1))
        tv.setBackgroundColor(Color.WHITE)
        tv.text = sb
        sv.addView(tv)
        val dialog = requireActivity()
            .createCustomDialog(
                analytics = ixleLixAnalytics,
                screenName = ScreenName.HELP,
                title = getString(R.string.help_licenses),
                message = null,
                view = sv,
            )

        dialog.apply {
            show()
        }
    }
}
