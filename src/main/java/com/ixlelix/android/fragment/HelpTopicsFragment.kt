/*
 * Builds the help list once, in onViewCreated. It inflates one row per topic into a LinearLayout
 * container. The three booleans that newInstance puts into the arguments decide which groups are
 * added. Groups are added in a fixed order: credit FAQ, then reservation, then other. Each row's
 * click calls the callback that onAttach sets and onDetach clears.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.dialogs.FaqItem
import com.ixlelix.android.activity.SupportIssueType
import resources.R

/**
 * The help topics: the credit FAQ entries, the reservation topics and the other issues, each group
 * listed only when its flag is set. A tapped topic goes to the hosting activity's [Callback].
 */
class HelpTopicsFragment : BaseFragment() {

    /**
     * The hosting activity must implement this; onAttach throws otherwise.
     */
    interface Callback {
        fun openSelfService(selfServiceType: SupportIssueType)
        fun showCreditFaq(creditFAQType: FaqItem)
    }

    private var callback: Callback? = null

    override fun getToolbarTitleRes(): Int = R.string.help_title

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is checked as soon as the fragment attaches, so a host without Callback
        // fails at once rather than at the first tap.
        callback = if (context is Callback) {
            context
        } else throw ClassCastException("Context $context must implement HelpTopicsFragment.Callback")
    }

    override fun onDetach() {
        super.onDetach()
        // Row clicks use callback?., so a click after detach does nothing.
        callback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_help_topics, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val topics = view.findViewById<LinearLayout>(R.id.topics_container)
        val args = requireArguments()
        if (args.getBoolean("credit_topics")) {
            val subtitles = resources.getStringArray(R.array.credit_faq_subtitles)
            val descriptions = resources.getStringArray(R.array.credit_faq_descriptions)
            // zip pairs the two arrays by index and stops at the shorter one. With 5 subtitles and
            // 4 descriptions, only 4 FAQ rows are added and the fifth subtitle is dropped.
            subtitles.zip(descriptions) { subtitle, description -> FaqItem(subtitle, description) }
                .forEach { faq -> addTopic(topics, faq.subtitle) { callback?.showCreditFaq(faq) } }
        }
        if (args.getBoolean("reservation_topics")) {
            // Each entry is a (type, title resource) pair, destructured here. The list order is
            // the order the rows appear in.
            RESERVATION_TOPICS.forEach { (type, title) -> addIssueTopic(topics, type, title) }
        }
        if (args.getBoolean("other_topics")) {
            OTHER_TOPICS.forEach { (type, title) -> addIssueTopic(topics, type, title) }
        }
    }

    /**
     * Resolves the title resource when the row is built. The click then sends the row's
     * SupportIssueType to openSelfService.
     */
    private fun addIssueTopic(topics: LinearLayout, type: SupportIssueType, @StringRes title: Int) =
        addTopic(topics, getString(title)) { callback?.openSelfService(type) }

    private fun addTopic(topics: LinearLayout, title: String, onClick: () -> Unit) {
        // Inflating with the container as parent but attachToRoot false gives the row the
        // LinearLayout's layout params. addView then attaches it once.
        val row = layoutInflater.inflate(R.layout.list_item_help, topics, false)
        row.findViewById<TextView>(R.id.title).text = title
        row.setOnClickListener { onClick() }
        // Rows are appended in call order. Their position therefore follows the order of the
        // checks in onViewCreated and of the lists below.
        topics.addView(row)
    }

    companion object {
        private val RESERVATION_TOPICS = listOf(
            SupportIssueType.RESERVATION_CANCEL to R.string.help_topic_cancel_reservation,
            SupportIssueType.RESERVATION_EDIT_TIME to R.string.edit_time,
            SupportIssueType.RESERVATION_EDIT_VEHICLE to R.string.edit_vehicle,
            SupportIssueType.CANCELLATION_POLICY to R.string.cancellation_policy,
        )

        private val OTHER_TOPICS = listOf(
            SupportIssueType.PARKING_PASS to R.string.mobile_pass_information,
            SupportIssueType.CODE_NOT_SCANNING to R.string.barcode_cant_be_scanned_title,
            SupportIssueType.RESERVATION_NOT_ACCEPTED_PARKED to R.string.pending_reservation_title,
            SupportIssueType.EVENT_PACKAGE to R.string.package_title,
            SupportIssueType.OTHER_ISSUES to R.string.other_issues_help_title,
        )

        /** Which groups are listed: the credit FAQ, the reservation topics, the other issues. */
        fun newInstance(
            creditTopics: Boolean,
            reservationTopics: Boolean = false,
            otherTopics: Boolean = false,
        ): HelpTopicsFragment = HelpTopicsFragment().apply {
            // These keys must match the ones onViewCreated reads. A missing key reads as false, so
            // that group is left out.
            arguments = Bundle().apply {
                putBoolean("credit_topics", creditTopics)
                putBoolean("reservation_topics", reservationTopics)
                putBoolean("other_topics", otherTopics)
            }
        }
    }
}
