/*
 * Shows a terms page in a web view that ignores touches, then on "next" submits the commuter
 * details and payment token held in the fragment arguments to the user repository. The call runs
 * in a coroutine flow on the IO dispatcher. A successful response is turned into a card entity,
 * stored, optionally made the default, and confirmed to the user, and user groups are reloaded.
 * Failures lead to either a declined-card dialog or an offer to phone support. Arguments must come
 * from newInstance, because onSubmitClick reads the same keys.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.ixlelix.android.activity.AddCreditCardActivity
import com.ixlelix.android.application.IxleLixBaseApplication
import com.ixlelix.android.datamodel.CommuterInfo
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.UserRepository
import app.binding2.WebViewBinding
import dialogs.createConfirmDialog
import dialogs.createFragmentDialog
import dialogs.createProgressDialog
import dialogs.buildDialog
import dialogs.showErrorDialog
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.mapper.toCreditCardEntity
import kotlinx.coroutines.Dispatchers
import androidx.preference.PreferenceManager
import app.res2.LayoutRes
import app.res2.ResourceIds2
import timber.log.Timber
import helpers.autoDisposeSingleForLifecycle
import app.booking.util.logThrowable
import app.booking.util.subscribeOnIo
import util.requireValue
import javax.inject.Inject

class AddCommuterCardFragment : BaseFragment() {

    private var binding: WebViewBinding? = null
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var creditCardRepository: CreditCardRepository
    /**
     * Loading dialog that covers the terms page; it is dismissed by onPageFinished or by
     * onDestroy, whichever comes first.
     */
    private var dialog: Dialog? = null
    /**
     * Set in onViewCreated; it is used only when the user acknowledges the confirmation dialog.
     */
    private var addCardActivity: AddCreditCardActivity? = null
    private val screenName = EventTracker.ScreenName.ADD_COMMUTER_CARD

    override fun getToolbarTitleRes() = ResourceIds2.add_commuter_card_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = WebViewBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    /**
     * Dismissing here keeps the loading dialog from outliving the fragment if the page never
     * finished loading.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navigateBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is already set by onCreateView, so it can be taken before super runs.
        val binding = requireBinding()
        super.onViewCreated(view, savedInstanceState)
        // The dialog is created before loadUrl so that it is showing while the page loads.
        dialog = createFragmentDialog(this)
        binding.webView.loadUrl("https://parking.example/legal/commuter-terms")
        // The terms page only displays; all touches are swallowed
        binding.webView.setOnTouchListener { _, _ -> true }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                dialog?.dismiss()
            }
        }
        // The nullable cast gives null when there is no host, but it throws if the host is a
        // different activity type.
        addCardActivity = activity as AddCreditCardActivity?
        binding.backButton.setOnClickListener { onCloseClick(it) }
        binding.nextButton.setOnClickListener { onSubmitClick(view, it) }
    }

    private fun requireBinding(): WebViewBinding = binding!!

    /**
     * Nothing happens when arguments are null. The outer view is only used as a Context for the
     * shared preferences write.
     */
    private fun onSubmitClick(view: View, clicked: View) {
        arguments?.let {
            val setDefault: Boolean = it.getBoolean("set_default", false)
            val commuterInfo: CommuterInfo? = it.getParcelable("commuter_info")
            val stripeToken: String? = it.getString("stripe_token")
            val progressDialog = createProgressDialog(this, ResourceIds2.adding_card)
            userRepository.getCurrentUser()
            lifecycleScope.launch {
                // Because requireValue runs inside the flow block, anything it throws reaches the
                // catch below, just like a network failure.
                flow {
                    emit(
                        userRepository.addCommuterCard(
                            requireValue(commuterInfo, "info"),
                            requireValue(stripeToken, "stripeTokenId"),
                            false
                        )
                    )
                }
                    .flowOn(Dispatchers.IO)
                    .onCompletion { progressDialog.dismiss() }
                    .catch {
                        // A thrown error gets the support dialog, not the declined message, since
                        // no error code is available here.
                        logThrowable(it)
                        showCallSupportDialog()
                    }
                    .collect { card ->
                        if (card.isSuccessful()) {
                            // Only the success branch converts the body. The entity is then
                            // stored, possibly set as default, and confirmed.
                            requireValue(card.body(), "response.creditcard").toCreditCardEntity().also { creditCard ->
                                userRepository.addCreditCard(creditCard)
                                if (setDefault) {
                                    // The host activity's intent decides which default slot to
                                    // use. A value of 2 selects business, while a missing extra
                                    // falls back to 1 and therefore selects personal.
                                    if (requireActivity().intent.getIntExtra("account_type", 1) == 2) {
                                        creditCardRepository.setDefaultBusinessCard(creditCard)
                                    } else {
                                        creditCardRepository.setDefaultPersonalCard(creditCard)
                                    }
                                }
                                // The host activity is told about the new card only when the user
                                // acknowledges this dialog, not at this point.
                                showConfirmDialog(creditCard, setDefault)
                                loadCards()
                                // This flag is written to the default shared preferences so that
                                // another screen knows to refresh its search.
                                PreferenceManager.getDefaultSharedPreferences(view.context).edit().putBoolean("refresh_search", true).apply()
                                requireValue(commuterInfo, "info").administratorId?.let {
                                    ixleLixAnalytics.trackPhotoIndex(it)
                                }
                            }
                        } else {
                            // For a non-successful response, the error body is parsed with the
                            // application's Gson. A null parse is only logged, "card_declined"
                            // shows the declined message, and any other code is logged and offers
                            // support.
                            val gson = IxleLixBaseApplication[requireActivity()].gson
                            val errorResponse = ErrorResponse.parse(gson, card)
                            if (errorResponse == null) {
                                Timber.e("Unexpected add credit card error. No error response. Response message: %s", card.message())
                            } else if ("card_declined" == errorResponse.code) {
                                showErrorDialog(
                                    ixleLixAnalytics,
                                    screenName,
                                    requireActivity(),
                                    ResourceIds2.card_declined_message
                                )
                            } else {
                                Timber.e("Unexpected add credit card error. Error code: %s Error message: %s", errorResponse.code, errorResponse.firstMessage())
                                showCallSupportDialog()
                            }
                        }
                    }
            }
        }
    }

    /**
     * Closing ends the whole host activity instead of popping this fragment.
     */
    private fun onCloseClick(view: View) {
        activity?.finish()
    }

    private fun showConfirmDialog(creditCard: CreditCardEntity, isDefault: Boolean) {
        activity?.let { activity ->
            createConfirmDialog(
                activity,
                ixleLixAnalytics,
                screenName,
                getString(ResourceIds2.card_added),
                null,
                onAcknowledged = { notifyActivityCardSaved(creditCard, isDefault) },
                contentView = LayoutInflater.from(activity).inflate(LayoutRes.commuter_card_added, null)
            )
        }
    }

    private fun notifyActivityCardSaved(entity: CreditCardEntity, setAsDefault: Boolean) {
        addCardActivity?.onCreditCardAdded(entity, setAsDefault)
    }

    /**
     * Reloads user groups on an IO scheduler and stores them as favorites. The subscription is
     * disposed with the lifecycle, and a failure is only logged.
     */
    private fun loadCards() {
        userRepository.fetchUserGroups()
            .subscribeOnIo()
            .compose(autoDisposeSingleForLifecycle())
            .subscribe(
                { userRepository.setFavorites(it) },
                { handleLoadError(it) }
            )
    }

    private fun handleLoadError(e: Throwable) {
        logThrowable(e)
    }

    private fun showCallSupportDialog() {
        activity?.let {
            buildDialog(
                it,
                ixleLixAnalytics,
                screenName,
                getString(ResourceIds2.call_support_title),
                getString(ResourceIds2.call_support_message),
                getString(ResourceIds2.call_support_confirm),
                { dialCustomerService() },
                getString(ResourceIds2.call_support_cancel)
            )
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the support number filled in; it does not place the call
     * itself.
     */
    private fun dialCustomerService() {
        ixleLixAnalytics.trackHelpRequested(screenName, EventTracker.HelpChannel.HELP_REQUESTED_PHONE)
        startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + getString(ResourceIds2.support_phone_number))
            )
        )
    }

    companion object {
        /**
         * The keys written here are the ones onSubmitClick reads back: "stripe_token",
         * "commuter_info" and "set_default".
         */
        fun newInstance(
            setDefault: Boolean,
            commuterInfo: CommuterInfo,
            stripeToken: String
        ): AddCommuterCardFragment {
            return AddCommuterCardFragment().apply {
                arguments = Bundle().apply {
                    putString("stripe_token", stripeToken)
                    putParcelable("commuter_info", commuterInfo)
                    putBoolean("set_default", setDefault)
                }
            }
        }
    }
}
