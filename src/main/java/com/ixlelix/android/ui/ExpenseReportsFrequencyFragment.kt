/*
 * Runs the onboarding step where the user chooses monthly and/or weekly expense reports. Each
 * checkbox change sends both checkbox states to `secureService.updatePreferences`. The frequency
 * the server returns is stored in `userRepository` and written back into the checkboxes, and that
 * also enables Continue. Continue logs an analytics event with the last confirmed frequency and
 * then navigates to the contact-info step. The checkboxes are filled from the stored profile
 * before their listeners are attached.
 */
package com.ixlelix.android.ui

import android.view.View
import android.widget.CompoundButton
import com.ixlelix.android.datamodel.ExpenseFrequency
import com.ixlelix.android.datamodel.User
import com.ixlelix.android.utility.extensions.applyDefaults
import com.ixlelix.android.utility.extensions.logError
import com.ixlelix.android.utility.extensions.safeLet
import com.ixlelix.android.utility.extensions.scheduleIoToMainAndBindToLifecycle
import com.ixlelix.ixlelix.R
import app.common.ui.DialogFactory
import app.common.ui.databinding.ExpenseReportsFrequencyBinding
import app.common.ui.viewmodel.Analytics
import app.common.api.SecureApi
import app.common.data.UserRepository
import io.realm.Realm
import javax.inject.Inject
import kotlin.reflect.KClass

class ExpenseReportsFrequencyFragment : BusinessProfileOnboardingStepBaseFragment<ExpenseReportsFrequencyBinding>() {

    @Inject
    lateinit var secureService: SecureApi

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Assigned in `setupViews` and read by `savePreferences`, so no checkbox listener may run
     * before `setupViews` has set it.
     */
    lateinit var user: User
    /**
     * Stays null until a server update succeeds; `onContinueClicked` passes it to analytics as is.
     */
    var expenseFrequency: ExpenseFrequency? = null

    override val bindingClass: KClass<ExpenseReportsFrequencyBinding> = ExpenseReportsFrequencyBinding::class

    override fun setupViews(viewBinding: ExpenseReportsFrequencyBinding) = with(viewBinding) {
        setupToolbar(ToolbarOptions(toolbar.root, titleResId = R.string.business_profile, showBackArrow = true))
        user = userRepository.getUser().safeLet("user")
        val profile = userRepository.getUserProfile()
        val profileFrequency = profile?.expenseFrequency

        continueButton.visibility = View.VISIBLE
        // Continue starts disabled and is enabled only by `onFrequencyLoaded`, so the user needs
        // at least one successful server update to move on.
        continueButton.isEnabled = false
        continueButton.setOnClickListener { onContinueClicked(it) }

        // The stored value is set before the listener is attached on the next line, so filling in
        // the initial state does not send an update.
        monthlyCheckBox.isChecked = profileFrequency?.monthlyEnabled ?: false
        monthlyCheckBox.setOnCheckedChangeListener { button, isChecked -> onMonthlyCheckedChanged(viewBinding, button, isChecked) }
        weeklyCheckBox.isChecked = profileFrequency?.weeklyEnabled ?: false
        weeklyCheckBox.setOnCheckedChangeListener { button, isChecked -> onWeeklyCheckedChanged(viewBinding, button, isChecked) }
        // The rows call `performClick` on their checkbox, which toggles it and fires the same
        // change listener as tapping the box directly.
        monthlyRow.setOnClickListener { onMonthlyRowClicked(viewBinding, it) }
        weeklyRow.setOnClickListener { onWeeklyRowClicked(viewBinding, it) }
    }

    override fun onResume() {
        super.onResume()
        // Sets the onboarding progress bar to 100 each time the screen resumes.
        animateProgress(100, viewBinding.progressBar)
    }

    private fun onContinueClicked(view: View) {
        viewModel.trackEvent(Analytics.AnalyticsEvent.ONBOARDING_SUCCESS, expenseFrequency = expenseFrequency)
        findNavController().safeNavigate(ExpenseReportsFrequencyFragmentDirections.actionExpenseReportsFrequencyFragmentToBusinessProfileContactInfoFragment())
    }

    /**
     * Both change handlers ignore which box changed and read both boxes. For example, monthly
     * ticked and weekly unticked sends weekly=false, monthly=true.
     */
    private fun onMonthlyCheckedChanged(viewBinding: ExpenseReportsFrequencyBinding, buttonView: CompoundButton, isChecked: Boolean) {
        savePreferences(user, viewBinding.monthlyCheckBox.isChecked, viewBinding.weeklyCheckBox.isChecked)
    }

    private fun onWeeklyCheckedChanged(viewBinding: ExpenseReportsFrequencyBinding, buttonView: CompoundButton, isChecked: Boolean) {
        savePreferences(user, viewBinding.monthlyCheckBox.isChecked, viewBinding.weeklyCheckBox.isChecked)
    }

    private fun onMonthlyRowClicked(viewBinding: ExpenseReportsFrequencyBinding, view: View) {
        viewBinding.monthlyCheckBox.performClick()
    }

    private fun onWeeklyRowClicked(viewBinding: ExpenseReportsFrequencyBinding, view: View) {
        viewBinding.weeklyCheckBox.performClick()
    }

    /**
     * The analytics call and the API both take weekly before monthly, while this method takes
     * monthly first. If `getUserProfile` returns null, nothing is sent and no dialog appears.
     */
    private fun savePreferences(user: User, monthlyChecked: Boolean, weeklyChecked: Boolean) {
        analyticsService.setExpenseReportFrequencyPreferences(weeklyChecked, monthlyChecked)
        Realm.getDefaultInstance().use { _ ->
            userRepository.getUserProfile()?.let { profile ->
                val profileId = profile.id
                // The dialog opens before the request, and `doFinally` closes it whether the
                // request succeeds or fails.
                progressDialog()
                secureService.updatePreferences(
                    user.userId,
                    profileId,
                    weeklyChecked,
                    monthlyChecked
                ).compose(scheduleIoToMainAndBindToLifecycle())
                    .doFinally { dismissDialogIfPresent() }
                    .applyDefaults()
                    .subscribe(
                        {
                            onFrequencyLoaded(it)
                        },
                        {
                            onFrequencyLoadFailed(it)
                        }
                    )
            }
        }
    }

    private fun onFrequencyLoaded(frequency: ExpenseFrequency) {
        // Writing the server's values into the boxes fires their change listener only when a value
        // differs from the box's current state; in that case another update is sent.
        userRepository.setExpenseFrequency(frequency)
        viewBinding.monthlyCheckBox.isChecked = frequency.monthlyEnabled
        viewBinding.weeklyCheckBox.isChecked = frequency.weeklyEnabled
        viewBinding.continueButton.isEnabled = true
        expenseFrequency = frequency
    }

    /**
     * On failure the checkboxes keep the user's choices, and Continue is not enabled by this path.
     */
    private fun onFrequencyLoadFailed(error: Throwable) {
        logError(error)
        dismissDialogIfPresent()
        openIxleLixDialog(DialogFactory.messageDialog(R.string.update_frequency_error_message))
    }
}
