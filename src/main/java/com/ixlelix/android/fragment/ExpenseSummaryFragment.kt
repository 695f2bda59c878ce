/*
 * Shows two checkboxes that mirror the business profile's expense summary frequency and saves each
 * change back through UserRepository. onViewCreated reads the current user and the business
 * profile, checks termsCheckBox for MONTHLY or optInCheckBox for WEEKLY, and wires both boxes so
 * that any toggle sends both current states to updateExpenseSummary. That method shows a progress
 * dialog, records the choice in analytics, then saves and refreshes the user in a lifecycleScope
 * coroutine. When callbacks is set, the screen also shows a submit button and takes its title from
 * titleResId.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker.ScreenName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.UserProfileEntity.ExpenseSummaryFrequency
import com.ixlelix.repository.UserRepository
import app.binding2.CheckoutFormBinding2
import dialogs.createAnalyticsFragmentDialogFromResource
import dialogs.createFragmentDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.booking.util.logThrowable
import resources.R

class ExpenseSummaryFragment : BaseAmenitiesFragment() {

    /**
     * Assigned in onViewCreated from userRepository.currentUser, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var user: UserEntity

    @Inject
    lateinit var userRepository: UserRepository

    private var binding: CheckoutFormBinding2? = null

    /**
     * With callbacks present the base class's titleResId is used; otherwise the fixed expense
     * summary title.
     */
    override fun getToolbarTitleRes() = if (callbacks != null) titleResId
    else R.string.expense_summary_title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CheckoutFormBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        notifyProgress(100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The non-null assertion relies on onCreateView having inflated the binding before this
        // runs.
        binding!!.apply {
            user = userRepository.currentUser
            val profile = userRepository.getBusinessProfile()
            // A single frequency value, so at most one box starts checked; a null profile leaves
            // both unchecked.
            val expenseSummaryFrequency = profile?.expenseSummaryFrequency
            callbacks?.let { callbacks ->
                submitButton.isVisible = true
                submitButton.setOnClickListener {
                    callbacks.onAddCardClicked()
                }
            }
            // Each box gets its initial state before its own listener is attached, so loading the
            // screen does not trigger a save.
            termsCheckBox.isChecked = expenseSummaryFrequency ==
                    ExpenseSummaryFrequency.MONTHLY

            termsCheckBox.setOnCheckedChangeListener { _, _ ->
                updateExpenseSummary(
                    user,
                    termsCheckBox.isChecked,
                    optInCheckBox.isChecked
                )
            }
            optInCheckBox.isChecked = expenseSummaryFrequency ==
                    ExpenseSummaryFrequency.WEEKLY

            optInCheckBox.setOnCheckedChangeListener { _, _ ->
                updateExpenseSummary(
                    user,
                    termsCheckBox.isChecked,
                    optInCheckBox.isChecked
                )
            }
            // performClick toggles the box, which fires its change listener and saves, just like
            // tapping the box itself.
            firstSeparator.setOnClickListener { termsCheckBox.performClick() }
            footerSeparator.setOnClickListener { optInCheckBox.performClick() }
        }
    }

    private fun updateExpenseSummary(user: UserEntity, monthly: Boolean, weekly: Boolean) {
        // The dialog is replaced on every change; each save dismisses its own dialog in
        // finally.
        val dialog = createFragmentDialog(this)
        // Tracked before the save starts, so the event is recorded even if saving fails.
        ixleLixAnalytics.trackNotificationPreference(weekly, monthly)
        lifecycleScope.launch {
            try {
                // Without a business profile nothing is saved or refreshed, but finally still
                // dismisses the dialog.
                userRepository.getBusinessProfile()?.let { profile ->
                    val profileId = profile.profileId
                    userRepository.saveExpenseSummary(
                        id = profileId,
                        weekly = weekly,
                        monthly = monthly
                    )
                    // Reloads the user after the save so later reads see the new frequency.
                    userRepository.getUserOrFetch()
                }
            } catch (e: Exception) {
                e.logThrowable()
                createAnalyticsFragmentDialogFromResource(
                    analytics = ixleLixAnalytics,
                    screenName = ScreenName.EXPENSE_REPORTING,
                    fragment = this@ExpenseSummaryFragment,
                    titleRes = R.string.error_updating_expense_summary,
                )
            } finally {
                dialog.dismiss()
            }
        }
    }

    companion object {
        /**
         * Returns a fresh fragment with no arguments; callbacks and user are set up elsewhere.
         */
        fun createInstance() = ExpenseSummaryFragment()
    }
}
