/*
 * Shows and edits a business profile: its email, expense provider, default payment card and
 * expense report frequency, plus a delete action. On each resume, integrations and expense
 * frequency are fetched from SecureApi when local data needs syncing. Results are stored in
 * UserRepository, then updateUi redraws every row from the repositories. Row clicks start
 * activities for result (request codes 105 and 106) or navigate, and onActivityResult redraws the
 * screen and may finish the host activity. Deleting goes through a confirmation dialog, a progress
 * dialog and an API call, then clears local state and navigates away.
 */
package com.ixlelix.android.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.ixlelix.android.datamodel.User
import com.ixlelix.android.ixlelix.creditcard.CreditCardsActivity
import com.ixlelix.android.ixlelix.home.EditBusinessEmailActivity
import com.ixlelix.android.utility.extensions.annOnScreen
import com.ixlelix.android.utility.extensions.annUi
import com.ixlelix.android.utility.extensions.displayNameRes
import com.ixlelix.android.utility.extensions.formattedDescription
import com.ixlelix.android.utility.extensions.handleResponseErrors
import com.ixlelix.android.utility.extensions.rxError
import com.ixlelix.android.utility.extensions.scheduleIoToMainAndBindToLifecycle
import com.ixlelix.ixlelix.R
import shared.mobile.api.SecureApi
import shared.mobile.app.DialogFactory
import shared.mobile.app.NavGraphDirections
import shared.mobile.app.databinding.BusinessProfileBinding
import shared.mobile.app.viewmodel.Analytics
import shared.mobile.repository.CreditCardRepository
import shared.mobile.repository.UserRepository
import javax.inject.Inject
import kotlin.reflect.KClass
import timber.log.Timber

class BusinessProfileFragment : IxleLixFragment<BusinessProfileBinding>() {
    /**
     * Injected, but setupViews replaces it with UserRepository's user when one exists; both sync
     * calls and the delete call take userId from it.
     */
    @Inject
    lateinit var user: User
    @Inject
    lateinit var secureApi: SecureApi
    @Inject
    lateinit var creditCardRepository: CreditCardRepository
    @Inject
    lateinit var userRepository: UserRepository
    /**
     * Scoped to the host activity, so other fragments of that activity share this instance; it is
     * told when the profile is deleted.
     */
    private val viewModel: Analytics by activityViewModels()

    /**
     * Shows a progress dialog only when a fetch is made; doFinally dismisses it whether the
     * request succeeds, fails or is disposed.
     */
    private fun syncExpenseProviders() {
        userRepository.getUserProfile()?.let { userProfile ->
            // Local data requires sync if the list is empty, or the first integration needs syncing
            if (userProfile.integrations.isEmpty() || userProfile.integrations.first()?.shouldSync() == true) {
                // The subscription is created before the dialog so the dialog's listener can
                // capture the disposable.
                val disposable = secureApi.getIntegrations(user.userId, userProfile.id)
                        .compose(scheduleIoToMainAndBindToLifecycle())
                        .doFinally { dismissDialogIfPresent() }
                        .subscribe({ integrationList ->
                            userRepository.setIntegrations(integrationList)
                            // Runs after the repository is updated, so updateUi reads the new
                            // integrations.
                            updateUi()
                        }, { error ->
                            error.rxError()
                        })

                // When invoked, the listener disposes the pending request, which also triggers the
                // doFinally dismissal.
                displayProgressDialog(
                        listener = object : Function0<Unit> {
                            override fun invoke() {
                                disposable.dispose()
                            }
                        }
                )
            }
        } ?: Timber.d("BusinessProfileFragment syncExpenseProviders - business profile is null")
    }

    /**
     * Unlike the provider sync, this shows no dialog. A null expenseFrequency counts as not
     * needing a sync, so nothing is fetched and the label stays "none".
     */
    private fun syncExpenseFrequency() {
        userRepository.getUserProfile()?.let { userProfile ->
            if (userProfile.expenseFrequency?.shouldSync() == true) {
                secureApi.getExpenseFrequency(user.userId,
                        userRepository.getUserProfile().annOnScreen("business profile").id)
                        .compose(scheduleIoToMainAndBindToLifecycle())
                        .subscribe({ expenseFrequency ->
                            userRepository.setExpenseFrequency(expenseFrequency)
                            // Refreshes the screen so the expense reports label reflects the
                            // fetched frequency.
                            updateUi()
                        }, { error ->
                            error.rxError()
                        })
            }
        }
    }


    /**
     * Rebuilds every row from current repository state. It is called from setupViews, from both
     * syncs and from each onActivityResult branch, so it only assigns values and is safe to
     * repeat.
     */
    private fun updateUi() {
        val viewBinding = getViewBinding()
        viewBinding.businessIcon.setImageResource(R.drawable.ic_business_48dp)
        viewBinding.businessIcon.transitionName = getString(R.string.transition_business_profile_icon)
        viewBinding.instructionsText.text = getString(R.string.business_profile_instructions)


        // Email
        viewBinding.emailLabel.setText(R.string.business_email_label)
        // With no profile, the email text is set to null and the row shows empty.
        viewBinding.emailValue.text = userRepository.getUserProfile()?.email

        // Business expense provider
        viewBinding.expenseProviderValue.setText(
                getExpenseProviderLabel()
        )
        viewBinding.expenseProviderRow.isVisible = true

        // Default credit card
        viewBinding.defaultPaymentLabel.setText(R.string.business_default_payment_label)
        // Without a default card, the row shows the no_default_set text.
        viewBinding.defaultPaymentValue.text = creditCardRepository.getDefaultCard()?.let { card ->
            card.formattedDescription(activity.annUi())
        } ?: getString(R.string.no_default_set)

        // Expense Reports
        viewBinding.expenseReportsValue.text = getExpenseReportsLabel()
        viewBinding.expenseReportsRow.isVisible = true


        // Delete button
        viewBinding.deleteButton.isVisible = true
    }

    /**
     * The returned disposable is not kept. The request is bound to the lifecycle through
     * scheduleIoToMainAndBindToLifecycle. With no profile, only a debug line is logged and no
     * dialog appears.
     */
    @SuppressLint("CheckResult")
    private fun deleteBusinessProfile() {
        userRepository.getUserProfile()?.let { businessProfile ->
            val profileId = businessProfile.id
            // The progress dialog is shown before the request starts; onDeleteSuccess and
            // onDeleteError each dismiss it.
            displayProgressDialog(
                    message = R.string.delete_business_profile_progress_message
            )
            secureApi.deleteUserProfile(user.userId, profileId)
                    .compose(scheduleIoToMainAndBindToLifecycle())
                    .handleResponseErrors()
                    .subscribe({
                        onDeleteSuccess()
                    }, {
                        onDeleteError(it)
                    })
        } ?: Timber.d("UserProfileFragment deleteBusinessProfile - business profile is null")
    }

    /**
     * The local profile is cleared and the shared view model notified before navigating, so the
     * next screen sees no business profile. The business-profile flag is then turned off.
     */
    private fun onDeleteSuccess() {
        userRepository.clearBusinessProfile()
        viewModel.onBusinessProfileDeleted()

        dismissDialogIfPresent()

        getNavController().navigate(BusinessProfileFragmentDirections.actionBusinessProfileDeleted())
        getActivityViewModel().setBusinessProfileEnabled(false)
    }

    /**
     * Local profile data is left untouched on failure; the error is logged, the progress dialog
     * closed and an error dialog shown.
     */
    private fun onDeleteError(throwable: Throwable) {
        throwable.rxError()
        dismissDialogIfPresent()

        val options = DialogFactory.createErrorDialogOptions(
                messageStringId = R.string.delete_business_profile_error_message
        )
        displayErrorDialog(options)
    }

    /**
     * Forwards the host's up_is_back flag only when the host intent carries it. Request code 105
     * is handled in onActivityResult.
     */
    private val onEditEmailClick = View.OnClickListener {
        val emailIntent = Intent(activity, EditBusinessEmailActivity::class.java)

        activity?.let { activity ->
            if (activity.intent?.hasExtra("up_is_back") == true) {
                emailIntent.putExtra("up_is_back",
                        activity.intent?.getBooleanExtra("up_is_back", false) ?: false)
            }
        }

        startActivityForResult(emailIntent, 105)
    }

    /**
     * Opens the card list in business mode with origin and last-action extras. Request code 106 is
     * handled in onActivityResult.
     */
    private val onCreditCardClick = View.OnClickListener {
        val creditCardIntent = Intent(activity, CreditCardsActivity::class.java)
        creditCardIntent.putExtra("is_business", true)

        activity?.let { activity ->
            if (activity.intent?.hasExtra("up_is_back") == true) {
                creditCardIntent.putExtra("up_is_back",
                        activity.intent?.getBooleanExtra("up_is_back", false) ?: false)
            }
        }
        creditCardIntent.putExtra("fromScreen", "business profile")
        creditCardIntent.putExtra("last_action", "card selected")
        startActivityForResult(creditCardIntent, 106)
    }

    private val onNavigateSettingsClick = View.OnClickListener {
        val action = BusinessProfileFragmentDirections.actionToBusinessSettings()

        getNavController().navigate(action)
    }


    /**
     * Example: monthly and weekly both enabled gives expense_reports_both formatted with the
     * monthly and weekly strings; only weekly gives the weekly string. A null profile, a null
     * frequency, or neither flag set leaves expense_reports_none.
     */
    private fun getExpenseReportsLabel(): String {
        var reports = getString(R.string.expense_reports_none)

        userRepository.getUserProfile()?.let { profile ->
            profile.expenseFrequency?.let {
                reports = when {
                    it.monthlyEnabled -> {
                        when {
                            it.weeklyEnabled -> {
                                getString(R.string.expense_reports_both, getString(R.string.expense_reports_monthly),getString(R.string.expense_reports_weekly))
                            }
                            else -> {
                                getString(R.string.expense_reports_monthly)
                            }
                        }
                    }
                    it.weeklyEnabled -> {
                        getString(R.string.expense_reports_weekly)
                    }
                    else -> reports
                }
            }
        }

        return reports
    }

    /**
     * Returns a string resource id rather than text. expense_provider_empty is used when the
     * profile or its provider is null.
     */
    @StringRes
    private fun getExpenseProviderLabel(): Int {
        var providerResourceId = R.string.expense_provider_empty

        userRepository.getUserProfile()?.let { profile ->
            profile.expenseProvider?.let { provider ->
                providerResourceId = provider.displayNameRes()
            }
        }

        return providerResourceId
    }


    private fun onNavigateHelpClick(view: View) {
        getNavController().navigate(BusinessProfileFragmentDirections.actionToBusinessHelp())
    }


    /**
     * Deletion starts only from the dialog's positive action; cancel does nothing.
     */
    private fun onDeleteClick(view: View) {
        val options = DialogFactory.createConfirmationDialogOptions(
                titleStringId = R.string.delete_business_profile_confirmation_title,
                messageStringId = R.string.delete_business_profile_confirmation_message,
                positiveActionTextId = R.string.delete_button,
                negativeActionTextId = R.string.cancel,
                showCancelButton = true
        )

        displayDialog(options, onPositiveClick = { deleteBusinessProfile() })
    }

    /**
     * The order matters: the user is replaced before updateUi and any click, so later API calls
     * use the repository's user.
     */
    override fun setupViews(viewBinding: BusinessProfileBinding) {
        // Setup the toolbar
        setupToolbar(ToolbarOptions(
                toolbar = viewBinding.toolbarLayout.root,
                title = R.string.business_profile,
                showUpButton = true
        ))

        // If no user is stored, the injected user is kept and a debug line is logged.
        userRepository.getUser()?.let { user ->
            this.user = user
        } ?: Timber.d("Should be impossible to get to UserProfileFragment without a user")


        updateUi()

        viewBinding.businessEmailRow.setOnClickListener(onEditEmailClick)
        viewBinding.defaultPaymentRow.setOnClickListener(onCreditCardClick)
        viewBinding.expenseSettingsRow.setOnClickListener(onNavigateSettingsClick)
        viewBinding.helpRow.setOnClickListener { onNavigateHelpClick(it) }
        viewBinding.deleteButton.setOnClickListener { onDeleteClick(it) }
    }

    /**
     * Returning true reports the back press as handled after navigating with the graph's back
     * action.
     */
    override fun onBackPressed(): Boolean {
        getNavController().navigate(NavGraphDirections.actionBack())
        return true
    }

    /**
     * Nothing runs if the fragment has no activity. Request codes 105 and 106 finish the host with
     * RESULT_OK when the returned intent's EXTRA_RETURN_RESULT is true. Codes 107 and 108 only
     * refresh, and any other code throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, returnIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, returnIntent)

        activity?.let { activity ->
            when (requestCode) {
                105 -> {
                    // The UI is refreshed both before and after the result check, so the email row
                    // is redrawn even when the host is being finished.
                    updateUi()
                    if (resultCode == Activity.RESULT_OK) {
                        returnIntent?.let {
                            if (returnIntent.hasExtra(Intent.EXTRA_RETURN_RESULT)
                                    && returnIntent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false)) {
                                activity.setResult(Activity.RESULT_OK)
                                activity.finish()
                            }
                        }
                    }
                    updateUi()
                }
                106 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        returnIntent?.let {
                            if (returnIntent.hasExtra(Intent.EXTRA_RETURN_RESULT)
                                    && returnIntent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false)) {
                                activity.setResult(Activity.RESULT_OK)
                                activity.finish()
                            }
                        }
                    }
                    updateUi()
                }
                107,
                108 -> {
                    updateUi()
                }
                else -> throw RuntimeException("requestCode $requestCode not recognized!")
            }
        }
    }

    /**
     * Both syncs run on every resume, so returning from the email or card screens can fetch again
     * if the data still needs syncing.
     */
    override fun onResume() {
        super.onResume()
        syncExpenseProviders()
        syncExpenseFrequency()
    }

    /**
     * Tells the IxleLixFragment base which binding type this fragment uses; setupViews receives an
     * instance of it.
     */
    override fun getBindingClass(): KClass<BusinessProfileBinding> {
        return BusinessProfileBinding::class
    }
}
