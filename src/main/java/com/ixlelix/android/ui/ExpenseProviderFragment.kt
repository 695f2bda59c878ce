/*
 * An onboarding step that lists every ExpenseProvider as a row and lets the user connect,
 * disconnect or switch the expense integration on the business profile. populateProviders rebuilds
 * the rows from userRepository.connectedProvider and the first integration of the business
 * profile, and a row click picks a confirmation dialog by comparing the clicked provider with the
 * connected one. Confirming starts a SecureApi request behind a cancellable progress dialog; on
 * success the repository integration is set or cleared and the rows are rebuilt. A row click sets
 * newProvider before the connect or switch dialog reads it, and a CONCUR connect shows a pending
 * notice before navigating to the success step.
 */
package com.ixlelix.android.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixlelix.android.datamodel.ExpenseProvider
import com.ixlelix.android.datamodel.Integration
import com.ixlelix.android.datamodel.User
import com.ixlelix.android.utility.extensions.autoDispose
import com.ixlelix.android.utility.extensions.logoResId
import com.ixlelix.android.utility.extensions.nameResId
import com.ixlelix.android.utility.extensions.requireNonNull
import com.ixlelix.android.utility.extensions.rxError
import com.ixlelix.android.utility.extensions.scheduleIoToMainAndBindToLifecycle
import com.ixlelix.ixlelix.R

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.reflect.KClass

import shared.core.api.SecureApi
import shared.core.app.R as CoreR
import shared.core.app.RootNavDirections
import shared.core.app.analytics.Analytics
import shared.core.app.databinding.ExpenseProviderBinding
import shared.core.repository.UserRepository

import timber.log.Timber

class ExpenseProviderFragment :
    BusinessProfileOnboardingStepBaseFragment<ExpenseProviderBinding>() {
    override val bindingClass: KClass<ExpenseProviderBinding>
        get() = ExpenseProviderBinding::class
    /**
     * The connected provider, re-read from the repository on every rebuild; row clicks compare
     * against it.
     */
    private var provider: ExpenseProvider? = null
    /**
     * Provider chosen by the last row click for a connect or switch; set before showConnectDialog
     * or showSwitchDialog runs.
     */
    private var newProvider: ExpenseProvider? = null
    /**
     * Assigned only when the repository has a current user; as a lateinit, reading it before
     * assignment throws.
     */
    lateinit var user: User
    /**
     * Must be set before populateProviders runs, because every row and divider is inflated through
     * it.
     */
    lateinit var inflater: LayoutInflater

    @Inject
    lateinit var secureApi: SecureApi

    @Inject lateinit var userRepository: UserRepository

    override fun onBindingCreated(viewBinding: ExpenseProviderBinding) {
        val options = ToolbarOptions(
            viewBinding.toolbar.root,
            titleResId = R.string.business_profile,
            hasBackOrUp = true
        )
        setToolbarOptions(options)
        val checkedUser = userRepository.currentUser
        // A missing user is only logged; setup continues and user stays unassigned.
        if (checkedUser == null) {
            Timber.d("Should be impossible to open ExpenseProviderFragment with no user")
        } else {
            user = checkedUser
        }

        // create local Reference to inflater
        inflater = LayoutInflater.from(activity)
        // Runs after inflater is assigned; rows need it.
        populateProviders()
        viewBinding.skipButton.visibility = View.VISIBLE
        viewBinding.skipButton.setOnClickListener {
            Analytics.track(
                viewModel,
                Analytics.AnalyticsEvent.EXPENSE_PROVIDER_SKIPPED
            )
            navController.navigate(
                ExpenseProviderFragmentDirections.actionSkip()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        animateProgress(75, viewBinding.progressBar)
    }

    private fun populateProviders() {
        // A detached fragment builds no rows.
        val activity = this.activity ?: return
        provider = userRepository.connectedProvider
        // Clearing first lets later rebuilds after connect or disconnect replace the rows instead
        // of appending duplicates; the non-null assertion throws if the view or layout is absent.
        view?.findViewById<LinearLayout>(CoreR.id.parentLinearLayout)!!.removeAllViews()
        var first = true
        for (expenseProvider in ExpenseProvider.values()) {
            // A divider goes before every row except the first, so three providers give two
            // dividers; attachToRoot true adds it straight away.
            if (!first) {
                inflater.inflate(R.layout.view_narrow_divider, view?.findViewById<ViewGroup>(
                    CoreR.id.parentLinearLayout), true)
            }
            first = false
            // Inflated with attachToRoot false so the row gets the parent's layout params but is
            // added only after its status and click listener are set.
            val providerRow = inflater.inflate(
                R.layout.row_expense_provider,
                view?.findViewById<ViewGroup>(CoreR.id.parentLinearLayout),
                false
            )
            val logoImageView = providerRow.findViewById<ImageView>(R.id.logoImageView)
            logoImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    expenseProvider.logoResId())
            )
            val nameTextView = providerRow.findViewById<TextView>(R.id.providerTextView)
            nameTextView.text = getString(expenseProvider.nameResId())
            providerRow.setTag(
                providerRow.findViewById<View>(R.id.connectionStatusTextView)
            )
            val connectionStatusTextView = providerRow.findViewById<TextView>(R.id.connectionStatusTextView)
            val selectedProvider = provider

            // Providers are matched by their name resource rather than by identity.
            if (selectedProvider != null
                && selectedProvider.nameResId() ==
                expenseProvider.nameResId()) {
                val integrations =
                    userRepository.getBusinessProfile().requireNonNull("business profile").integrations

                // Status is taken from the first integration only; when it is null the status view
                // is still shown with its inflated text.
                val integration = integrations[0]
                if (integration != null) {
                    // Only CONCUR with status "pending" shows the pending text; any other status,
                    // or any other provider, shows connected.
                    if (provider == ExpenseProvider.CONCUR && "pending" == integration.integrationStatus) {
                        connectionStatusTextView.setText(R.string.expense_provider_status_pending)
                    } else {
                        connectionStatusTextView.setText(R.string.expense_provider_status_connected)
                    }
                }
                connectionStatusTextView.visibility = View.VISIBLE
            } else {
                connectionStatusTextView.visibility = View.GONE
            }

            // The listener reads the provider field at click time, so it sees the state of the
            // latest rebuild: no connection means connect, the same provider means disconnect, and
            // a different one means switch.
            providerRow.setOnClickListener { v: View ->
                val clickedProvider = provider
                if (clickedProvider == null) {
                    newProvider = expenseProvider
                    showConnectDialog()
                } else if (clickedProvider === expenseProvider) {
                    showDisconnectDialog()
                } else {
                    newProvider = expenseProvider
                    showSwitchDialog()
                }
            }
            view?.findViewById<LinearLayout>(CoreR.id.parentLinearLayout)!!.addView(providerRow)
        }
    }

    private fun showConnectDialog() {
        // Copied to a local so the positive-click lambda connects the provider shown in the dialog
        // even if newProvider changes later.
        val provider = newProvider
        if (provider != null) {
            val providerName = getString(provider.nameResId())
            val title = getString(R.string.connect_provider_title, providerName)
            // The email comes from the view model's LiveData value and may be null when formatted.
            val message = getString(R.string.connect_provider_message, providerName,
                viewModel.getBusinessEmail().value
            )
            showDialog(
                RootNavDirections.actionGlobalAlertDialog(
                    message = message,
                    title = title,
                    positiveButtonResId = R.string.connect,
                    negativeButtonResId = R.string.cancel
                ),
                positiveClick = { connect(provider) }
            )
        } else {
            Timber.d("Should be impossible for newProvider to be null when calling showConnectDialog()")
        }
    }

    private fun showDisconnectDialog() {
        val provider = provider
        if (provider != null) {
            val currentProviderName = getString(provider.nameResId())
            val title = getString(R.string.disconnect_provider_title, currentProviderName)
            val userEmail = userRepository.getBusinessProfile()?.email
            val message = getString(R.string.disconnect_provider_message, currentProviderName, userEmail)
            showDialog(
                RootNavDirections.actionGlobalAlertDialog(
                    message = message,
                    title = title,
                    positiveButtonResId = R.string.disconnect,
                    negativeButtonResId = R.string.cancel
                ), positiveClick = { disconnect() })
        } else {
            Timber.d("Should be impossible for provider to be null in showDisconnectDialog")
        }
    }

    private fun showSwitchDialog() {
        val provider = provider
        // A switch needs both the current and the new provider; if either is missing, only a log
        // line is written.
        if (provider != null) {
            val newProvider = newProvider
            if (newProvider != null) {
                val currentProviderString = getString(provider.nameResId())
                val newProviderString = getString(newProvider.nameResId())
                val email = userRepository.getBusinessProfile()?.email
                // Arguments follow the string's placeholder order: new name, current name, new
                // name again, then email.
                val message = getString(R.string.switch_provider_message, newProviderString, currentProviderString, newProviderString, email)
                showDialog(
                    RootNavDirections.actionGlobalAlertDialog(
                        message = message,
                        titleResId = R.string.switch_provider_title,
                        positiveButtonResId = R.string.connect,
                        negativeButtonResId = R.string.cancel
                    ),
                    positiveClick = {
                        switchProvider(newProvider)
                    }
                )
            } else {
                Timber.d("Should be impossible to have a null newProvider in showSwitchDialog")
            }
        } else {
            Timber.d("Should be impossible to have a null provider in showSwitchDialog")
        }
    }

    private fun switchProvider(newProvider: ExpenseProvider) {
        // With no integration id, nothing is sent and no progress dialog appears.
        val integrationId = getIntegrationId() ?: return
        // The connect request is made only after the disconnect succeeds; if the disconnect fails,
        // the connect is never made and the error branch runs.
        val single =
            getDisconnectObservable(integrationId)
                .subscribeOn(Schedulers.io())
                .flatMap { getConnectObservable(newProvider.idString) }
                .compose(scheduleIoToMainAndBindToLifecycle())
                .doOnDispose { dismissDialogIfPresent() }
                .autoDispose()
                .subscribe({
                    // On success the repository is cleared and then set again, so the rows are
                    // rebuilt twice and end up showing the new provider.
                    dismissDialogIfPresent()
                    onIntegrationDisconnect()
                    onIntegrationConnect(newProvider, it)
                }, {
                    it.rxError()
                    dismissDialogIfPresent()
                    launchDialog(RootNavDirections.actionGlobalNotificationDialog(R.string.add_integration_error_message))
                })
        // Cancelling the progress dialog disposes the chain, and doOnDispose then dismisses the
        // dialog.
        showProgressDialog(onCancel = { single.dispose() })
    }

    private fun connect(provider: ExpenseProvider) {
        val observable = getConnectObservable(provider.idString)
        // When no connect request is returned, no progress dialog is shown and nothing happens.
        if (observable != null) {
            val single =
                observable
                    .compose(scheduleIoToMainAndBindToLifecycle())
                    .autoDispose()
                    .subscribe({
                        dismissDialogIfPresent()
                        onIntegrationConnect(provider, it)
                    }, {
                        it.rxError()
                        dismissDialogIfPresent()
                        launchDialog(RootNavDirections.actionGlobalNotificationDialog(R.string.add_integration_error_message))
                    })
            showProgressDialog(onCancel = { single.dispose() })
        }
    }

    /**
     * User and profile ids are passed as nullable values exactly as the repository returns them.
     */
    private fun getConnectObservable(providerId: String) =
        secureApi.getConnectObservable(userRepository.currentUser?.userId,
            userRepository.getBusinessProfile()?.id, providerId)

    /**
     * The integration is stored and the rows rebuilt before navigating, so the list already shows
     * the new status.
     */
    private fun onIntegrationConnect(selectedProvider: ExpenseProvider, integration: Integration) {
        userRepository.setIntegration(integration)
        populateProviders()
        // For CONCUR, navigation waits until the user presses OK on the pending dialog; other
        // providers go straight to the success step.
        if (selectedProvider === ExpenseProvider.CONCUR) {
            showConnectionPendingDialog()
        } else {
            navigateToOnboardingSuccess()
        }
    }

    private fun navigateToOnboardingSuccess() {
        Analytics.track(viewModel, Analytics.AnalyticsEvent.ONBOARDING_SUCCESS)
        navController.navigate(
            ExpenseProviderFragmentDirections.actionToSuccess()
        )
    }

    private fun showConnectionPendingDialog() {
        val email: String? = viewModel.getBusinessEmail().value
        showDialog(
            RootNavDirections.actionGlobalAlertDialog(
                message = getString(R.string.connection_pending_message, email),
                titleResId = R.string.connection_pending_title,
                positiveButtonResId = R.string.ok
            ),
            positiveClick = {
                navigateToOnboardingSuccess()
            })
    }

    /**
     * Returns the id of the first integration, or null when there is no business profile, no
     * integrations list or a null first entry.
     */
    private fun getIntegrationId(): Long? {
        var integrationId: Long? = null
        val userProfile = userRepository.getBusinessProfile()
        if (userProfile != null) {
            (userProfile.integrations ?: return null)[0]?.let { integrationId = it.id }
        }
        return integrationId
    }

    private fun disconnect() {
        // Same guard as in switchProvider: with no integration id, nothing is requested.
        val integrationId = getIntegrationId() ?: return
        val single =
            getDisconnectObservable(integrationId)
                .compose(scheduleIoToMainAndBindToLifecycle())
                .autoDispose()
                .subscribe({
                    dismissDialogIfPresent()
                    onIntegrationDisconnect()
                }, {
                    it.rxError()
                    dismissDialogIfPresent()
                    launchDialog(RootNavDirections.actionGlobalNotificationDialog(R.string.add_integration_error_message))
                })
        showProgressDialog(onCancel = { single.dispose() })
    }

    private fun getDisconnectObservable(integrationId: Long) =
        secureApi.getDisconnectObservable(
            userRepository.currentUser?.userId,
            userRepository.getBusinessProfile()?.id,
            integrationId
        )

    private fun onIntegrationDisconnect() {
        // The repository is cleared before the rebuild so populateProviders reads the updated
        // connectedProvider.
        userRepository.clearIntegration()
        populateProviders()
    }

    companion object
}
