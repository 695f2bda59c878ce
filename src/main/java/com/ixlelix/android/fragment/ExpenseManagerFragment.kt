/*
 * Shows each expense-manager type as a tappable row and lets the user connect, switch or
 * disconnect the business profile's expense manager. A row tap picks connect, switch or disconnect
 * from the cached userProfile, stores the tapped type in pendingProvider and opens a confirmation
 * dialog. Confirming starts an Rx request from userRepository behind a loading dialog whose cancel
 * action disposes the subscription. On success the repository is updated and populateProviders
 * rebuilds every row from the fresh business profile. The binding is usable only between
 * onCreateView and onDestroyView, and row building relies on onCreate having set inflater.
 */
package com.ixlelix.android.fragment

import androidx.core.content.ContextCompat
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.model.dto.IntegrationDTO
import com.ixlelix.repository.UserRepository
import dialogs.createAnalyticsFragmentDialog
import dialogs.createConfirmDialog
import dialogs.createFragmentDialogFromResource
import app.binding2.ScrollDetailBinding2
import app.res2.LayoutRes
import app.res2.ResourceIds
import app.res2.ResourceIds2
import timber.log.Timber
import javax.inject.Inject
import app.analytics.EventTracker
import app.booking.util.NullChecks
import app.booking.util.autoDisposeObservable
import app.booking.util.expenseManagerIcon
import app.booking.util.expenseManagerLabel
import app.booking.util.logThrowable
import util.provideScope
import app.booking.util.selectedExpenseManagerLabel

class ExpenseManagerFragment : BaseAmenitiesFragment() {
    lateinit var user: UserEntity
    lateinit var inflater: LayoutInflater
    /**
     * Cached copy of the business profile, refreshed only in populateProviders; click handling and
     * dialog text read this copy rather than the repository.
     */
    private var userProfile: UserProfileEntity? = null
    /**
     * Holds the tapped type from the tap until the connect or switch dialog reads it; it is never
     * cleared afterwards.
     */
    private var pendingProvider: UserProfileEntity.ExpenseManagerType? = null
    private var _binding: ScrollDetailBinding2? = null
    @Inject
    lateinit var userRepository: UserRepository
    /**
     * Most recent loading dialog; dismissDialog closes it from doFinally, which runs whether the
     * request completes, fails or is disposed.
     */
    private var dialog: Dialog? = null
    private val screenName = EventTracker.ScreenName.EXPENSE_PROVIDERS

    /**
     * Read from the cached profile, so it reflects the state at the last populateProviders call;
     * when it is null, switchProvider starts nothing.
     */
    private val currentManagerId: Long?
        get() = userProfile?.expenseManagerId

    /**
     * Hosted with callbacks, the title comes from titleResId; without callbacks it falls back to
     * the expense providers title.
     */
    override fun getToolbarTitleRes(): Int {
        return if (callbacks != null) {
            titleResId
        } else ResourceIds2.expenseProvidersTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept for populateProviders, which inflates rows and dividers outside onCreateView.
        inflater = LayoutInflater.from(getActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ScrollDetailBinding2.inflate(inflater, container, false)
        // Held until onDestroyView so the binding getter can reach the views; it is nulled there
        // so the fragment keeps no reference to a destroyed view.
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        notifyProgress(75)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        // The current user is fetched before the rows are built; populateProviders reloads the
        // business profile on its own.
        user = userRepository.currentUser
        populateProviders()
        val callbacks = callbacks
        // The heading is shown and wired to onRetry only when a host supplies callbacks; otherwise
        // it keeps its inflated visibility.
        if (callbacks != null) {
            binding.headingText.visibility = View.VISIBLE
            binding.headingText.setOnClickListener { v: View? -> callbacks.onRetry() }
        }
    }

    private fun handleIntegrationSuccess(
        type: UserProfileEntity.ExpenseManagerType,
        dto: IntegrationDTO
    ) {
        // Clearing before saving rebuilds the rows twice, once with no selection and once with the
        // new type.
        clearExpenseManager()
        saveExpenseManager(type, dto.id, dto.integrationStatus)
    }

    private fun showProviderError(throwable: Throwable) {
        logThrowable(throwable)
        createAnalyticsFragmentDialog(
            ixleLixAnalytics,
            screenName,
            this,
            ResourceIds2.genericError
        )
    }

    /**
     * Fetches the integration for the tapped type and does nothing if the repository returns null.
     * The loading dialog is created after subscribing, and its cancel action disposes the
     * subscription, which also runs doFinally.
     */
    private fun connectProvider(provider: UserProfileEntity.ExpenseManagerType) {
        val integration = getProviderIntegration(provider.type)
        if (integration != null) {
            val sub = integration
                .compose(this.provideScope())
                .doFinally { dismissDialog() }
                .autoDisposeObservable()
                .subscribe(
                    { dto: IntegrationDTO -> saveExpenseManager(provider, dto.id, dto.integrationStatus) },
                    { throwable: Throwable -> showConnectError(throwable) })
            dialog = createFragmentDialogFromResource(
                this,
                ResourceIds2.loading
            ) { sub.dispose() }
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun refreshAfterDisconnect() {
        clearExpenseManager()
    }

    private fun showDisconnectError(throwable: Throwable) {
        logThrowable(throwable)
        createAnalyticsFragmentDialog(
            ixleLixAnalytics,
            screenName,
            this,
            ResourceIds2.disconnectError
        )
    }

    private fun showConnectError(throwable: Throwable) {
        logThrowable(throwable)
        createAnalyticsFragmentDialog(
            ixleLixAnalytics,
            screenName,
            this,
            ResourceIds2.genericError
        )
    }

    /**
     * Throws outside the onCreateView to onDestroyView window, because _binding is null there.
     */
    private val binding: ScrollDetailBinding2
        get() = _binding!!

    /**
     * Both lookups pass the business profile's id, which becomes null when there is no business
     * profile.
     */
    private fun getProviderIntegration(providerId: String) =
        userRepository.getCommuterIntegration(
            userRepository.businessProfile?.profileId,
            providerId
        )

    private fun getIntegration(integrationId: Long) =
        userRepository.getIntegrationById(
            userRepository.businessProfile?.profileId,
            integrationId
        )

    /**
     * Persists the choice and redraws the rows, then finishes the flow: a CONCUR connection first
     * shows an extra dialog whose confirm calls notifyConnectionComplete, while any other type
     * notifies at once.
     */
    private fun saveExpenseManager(
        selectedProvider: UserProfileEntity.ExpenseManagerType,
        managerId: Long,
        integrationStatus: String
    ) {
        userRepository.setExpenseManager(selectedProvider, managerId, integrationStatus)
        populateProviders()
        if (selectedProvider == UserProfileEntity.ExpenseManagerType.CONCUR) {
            showConcurDialog()
        } else {
            notifyConnectionComplete()
        }
    }

    /**
     * Ends the flow by calling the host's onCancel; with no callbacks attached it does nothing.
     */
    private fun notifyConnectionComplete() {
        val callbacks = callbacks
        callbacks?.onCancel()
    }

    private fun clearExpenseManager() {
        userRepository.clearExpenseManager()
        populateProviders()
    }

    /**
     * Rebuilds every row from scratch. The binding is read first, so this must run only while the
     * view exists; after that it returns without changes if the fragment has no activity.
     */
    private fun populateProviders() {
        val binding = binding
        val activity = activity ?: return
        userProfile = userRepository.businessProfile
        val content = binding.contentContainer
        content.removeAllViews()
        var isFirst = true
        // Example: with three types the container ends up holding row, divider, row, divider, row.
        for (type in UserProfileEntity.expenseTypes()) {
            // A divider goes between consecutive provider rows
            if (!isFirst) {
                inflater.inflate(LayoutRes.divider, content, true)
            } else {
                isFirst = false
            }
            val row = inflater.inflate(LayoutRes.expenseProviderRow, content, false)
            // Icon and label are set only when a business profile exists; without one, each row
            // keeps its inflated look but is still clickable.
            userProfile?.let {
                val icon = it.expenseManagerIcon(type)
                val image = row.findViewById<ImageView>(ResourceIds.providerIcon)
                image.setImageDrawable(ContextCompat.getDrawable(activity, icon))
            }
            userProfile?.let {
                val label = it.expenseManagerLabel(type)
                val text = row.findViewById<TextView>(ResourceIds.providerName)
                text.text = getString(label)
                // The status view is also stored as the row's tag.
                row.tag = row.findViewById<View>(ResourceIds.providerStatus)
                val status = row.findViewById<TextView>(ResourceIds.providerStatus)
                // A row counts as selected when its label matches the selected manager's label.
                // Its status reads pending only for CONCUR with expenseManagerStatus "pending" and
                // connected otherwise; with a null type the text is left as inflated but still
                // made visible.
                if (it.selectedExpenseManagerLabel() == label) {
                    val profile = NullChecks.requireNonNull(
                        userRepository.businessProfile,
                        "business profile"
                    )
                    val expenseManagerType = profile.expenseManagerType
                    if (expenseManagerType != null) {
                        if (expenseManagerType == UserProfileEntity.ExpenseManagerType.CONCUR &&
                            "pending" == it.expenseManagerStatus
                        ) {
                            status.setText(ResourceIds2.statusPending)
                        } else {
                            status.setText(ResourceIds2.statusConnected)
                        }
                    }
                    status.visibility = View.VISIBLE
                } else {
                    status.visibility = View.GONE
                }
            }
            row.setOnClickListener { v ->
                onProviderClicked(type, v)
            }
            content.addView(row)
        }
    }

    /**
     * Chooses the dialog from the cached profile: with no current type or OTHER it offers connect,
     * with the same type disconnect, and with any other type switch. Example: with CONCUR current,
     * tapping CONCUR asks to disconnect and tapping another type asks to switch. Identity
     * comparison works here because enum constants are singletons.
     */
    private fun onProviderClicked(provider: UserProfileEntity.ExpenseManagerType, view: View) {
        if (userProfile?.expenseManagerType != null &&
            userProfile?.expenseManagerType !== UserProfileEntity.ExpenseManagerType.OTHER
        ) {
            if (userProfile?.expenseManagerType === provider) {
                showDisconnectDialog()
            } else {
                pendingProvider = provider
                showSwitchDialog()
            }
        } else {
            pendingProvider = provider
            showConnectDialog()
        }
    }

    /**
     * Returns silently when no type is pending. The error log is reached when the cached profile
     * is null or the fragment has no activity. The message includes the business email, and the
     * dialog is created with cancelable set to false.
     */
    private fun showConnectDialog() {
        val newProvider = pendingProvider ?: return
        val profile = userProfile
        if (profile != null) {
            val providerName = getString(profile.expenseManagerLabel(newProvider))
            val title = getString(ResourceIds2.connectTitle, providerName)
            val message = getString(
                ResourceIds2.connectMessage, providerName, NullChecks.requireNonNull(
                    userRepository.businessProfile, "business profile"
                ).emailAddress
            )
            val shown = activity?.let {
                createConfirmDialog(
                    it,
                    ixleLixAnalytics,
                    screenName,
                    title,
                    message,
                    getString(ResourceIds2.connect),
                    { connectFromDialog(newProvider) },
                    cancelable = false
                )
            }
            if (shown != null) {
                return
            }
        }
        Timber.e("Should be impossible for newProvider to be null when calling showConnectDialog()")
    }

    private fun connectFromDialog(newProvider: UserProfileEntity.ExpenseManagerType) {
        connectProvider(newProvider)
    }

    private fun showConcurDialog() {
        val businessEmail = userRepository.businessProfile?.emailAddress
        val context = activity
        if (context != null) {
            createConfirmDialog(
                context,
                ixleLixAnalytics,
                screenName,
                getString(ResourceIds2.concurTitle),
                getString(ResourceIds2.concurMessage, businessEmail),
                getString(ResourceIds2.concurButton),
                { onConcurDialogConfirmed() },
                cancelable = false
            )
        }
    }

    /**
     * Confirming the Concur notice completes the flow the same way other types do right after
     * saving.
     */
    private fun onConcurDialogConfirmed() {
        notifyConnectionComplete()
    }

    /**
     * Names the currently selected manager in the title and message; a missing profile or activity
     * falls through to the error log.
     */
    private fun showDisconnectDialog() {
        val provider = userProfile
        if (provider != null) {
            val managerName = getString(provider.selectedExpenseManagerLabel())
            val shown = activity?.let {
                createConfirmDialog(
                    it,
                    ixleLixAnalytics,
                    screenName,
                    getString(ResourceIds2.disconnectTitle, managerName),
                    getString(
                        ResourceIds2.disconnectMessage,
                        managerName,
                        userRepository.businessProfile?.emailAddress
                    ),
                    getString(ResourceIds2.disconnect),
                    { disconnectFromDialog() },
                    cancelable = false
                )
            }
            if (shown != null) {
                return
            }
        }
        Timber.e("Should be impossible for provider to be null in showDisconnectDialog")
    }

    private fun disconnectFromDialog() {
        disconnectProvider()
    }

    /**
     * Needs both the cached profile and a pending type; each missing one logs its own error, and a
     * missing activity logs the pending-type message. The new manager's name fills two
     * placeholders of the message.
     */
    private fun showSwitchDialog() {
        val provider = userProfile
        if (provider != null) {
            val pending = pendingProvider
            if (pending != null) {
                val currentManagerName = getString(provider.selectedExpenseManagerLabel())
                val newManagerName = getString(provider.expenseManagerLabel(pending))
                val shown = activity?.let {
                    createConfirmDialog(
                        it,
                        ixleLixAnalytics,
                        screenName,
                        getString(ResourceIds2.switchTitle),
                        getString(
                            ResourceIds2.switchMessage,
                            newManagerName,
                            currentManagerName,
                            newManagerName,
                            userRepository.businessProfile?.emailAddress
                        ),
                        getString(ResourceIds2.connect),
                        { switchFromDialog(pending) },
                        cancelable = false
                    )
                }
                if (shown != null) {
                    return
                }
            }
            Timber.e("Should be impossible to have a null newProvider in showSwitchDialog")
        } else {
            Timber.e("Should be impossible to have a null provider in showSwitchDialog")
        }
    }

    private fun switchFromDialog(newProvider: UserProfileEntity.ExpenseManagerType) {
        switchProvider(newProvider)
    }

    /**
     * Loads the current integration on the io scheduler, then chains to the new type's
     * integration. Only the second result reaches handleIntegrationSuccess, which clears and
     * saves, and an error from either step shows the generic error.
     */
    private fun switchProvider(newProvider: UserProfileEntity.ExpenseManagerType) {
        currentManagerId?.let { managerId ->
            val sub = getIntegration(managerId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .flatMap { getProviderIntegration(newProvider.type) }
                .compose(provideScope())
                .doFinally { dismissDialog() }
                .autoDisposeObservable()
                .subscribe(
                    { dto: IntegrationDTO ->
                        handleIntegrationSuccess(
                            newProvider, dto
                        )
                    },
                    { throwable: Throwable -> showProviderError(throwable) })
            dialog = createFragmentDialogFromResource(this, ResourceIds2.loading) { sub.dispose() }
        }
    }

    /**
     * Looks up the current integration by the profile's manager id and, on success, clears the
     * stored manager locally; with no business profile nothing starts and no dialog appears.
     */
    private fun disconnectProvider() {
        userRepository.businessProfile?.let {
            val sub = getIntegration(it.expenseManagerId)
                .compose(this.provideScope())
                .doFinally { dismissDialog() }
                .autoDisposeObservable()
                .subscribe(
                    { refreshAfterDisconnect() },
                    { throwable: Throwable -> showDisconnectError(throwable) })
            dialog = createFragmentDialogFromResource(
                this,
                ResourceIds2.loading
            ) { sub.dispose() }
        }
    }

    companion object {
        fun newInstance(): ExpenseManagerFragment {
            return ExpenseManagerFragment()
        }
    }
}
