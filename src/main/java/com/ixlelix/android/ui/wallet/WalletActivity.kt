/*
 * Shows the wallet screen and connects it to a view model through one event relay and two
 * rendering entry points. Clicks, activity results, currency picks, Google Pay changes and
 * lifecycle steps each become an event object sent into the relay, and the view model is attached
 * in onCreate and detached in onDestroy. Incoming states go through render to renderState, which
 * rewrites the views from the state. Incoming events go through handleEvent, which shows or hides
 * the loading dialog, opens dialogs or starts other screens. Intent extras are read lazily, so
 * they are only touched after the activity has its intent.
 */
package com.ixlelix.android.ui.wallet

import Ea.WalletState
import H9.BuildVersion
import H9.ColorRes
import H9.DrawableRes
import H9.Strings
import Ie.EventSubject
import Ta.PriceFormatter
import Xa.AnalyticsEvents
import Xa.AnalyticsTracker
import Xa.GooglePayController
import Ya.ActivityEventSink
import Ya.ContactEvent
import Ya.EventBus
import Ya.MviState
import ab.WalletViewModel
import ie.EmptyStream
import ra.AddCreditClick
import ra.AddCreditResult
import ra.CreditRequestResult
import ra.CreditsClick
import ra.CurrencySelected
import ra.GooglePayDisabled
import ra.ManageAutoRefillClick
import ra.PaymentMethodsClick
import ra.ScreenOpened
import ra.ScreenResumed
import va.WalletEvent
import va.WalletEvent.CurrencyEvent
import va.WalletEvent.ErrorEvent
import va.WalletEvent.HideLoading
import va.WalletEvent.ShowLoading
import va.WalletEvent.WalletAction
import za.CreditPurchaseDialog
import ta.PrepayErrorDialog
import qa.DialogHelper
import qa.ToolbarActivity
import qa.setupSystemBars
import qa.showMessage
import f.ActivityResult
import g.ContactPickerContract
import Z9.WalletBinding
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.ixlelix.creditcard.CreditCardsActivity
import com.ixlelix.android.ixlelix.prepay.PrepayOfferLandingActivity
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.o_2
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class WalletActivity :
    ToolbarActivity(),
    ActivityEventSink {
    
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var presenter: PriceFormatter

    @Inject
    lateinit var analytics: AnalyticsTracker

    private lateinit var binding: WalletBinding
    /**
     * Every EventBus.send in this class targets this relay, and events exposes it through hide().
     */
    private val eventRelay = EventSubject.create<Any>()
    /**
     * The factory is read when viewModel is first accessed, so that access must come after
     * component().inject in onCreate.
     */
    private val viewModel by viewModels<WalletViewModel> { factory }
    private val adapter by lazy { PaymentMethodAdapter() }
    /**
     * Created on first ShowLoading or HideLoading, so a HideLoading that arrives first creates the
     * dialog only to dismiss it.
     */
    private val loadingDialog by lazy { createLoadingDialog() }
    private val entryPoint by lazy { readEntryPoint() }
    private val prepayCreditAmount by lazy { readPrepayCreditAmount() }
    private val productDescription by lazy { readProductDescription() }

    override val events: EmptyStream<Any> = eventRelay.hide()

    /**
     * The cancel flag is true only for RESULT_CANCELED, and the error flag is null rather than
     * false when the result has no data. For example, a cancel with no data sends
     * AddCreditResult(true, null).
     */
    private fun handleAddCreditResult(result: ActivityResult) {
        EventBus.send(
            AddCreditResult(
                result.resultCode == RESULT_CANCELED,
                result.data?.getBooleanExtra(
                    "purchase_credit_error",
                    false,
                ),
            ),
            eventRelay,
        )
    }

    /**
     * Only RESULT_OK counts as success, so a cancel or any other code sends false.
     */
    private fun handleCreditRequestResult(result: ActivityResult) {
        EventBus.send(CreditRequestResult(result.resultCode == RESULT_OK), eventRelay)
    }

    private fun handleCurrencySelected(currency: CurrencyType) {
        EventBus.send(CurrencySelected(currency), eventRelay)
    }

    /**
     * Launchers are registered during field initialization, before the activity starts, as
     * registerForActivityResult requires.
     */
    private val addCreditLauncher = registerForActivityResult(
        ContactPickerContract(),
        ::handleAddCreditResult,
    )

    private val manageAutoRefillLauncher = registerForActivityResult(
        ContactPickerContract(),
        ::handleCreditRequestResult,
    )

    /**
     * Held as a field so that ChooseCurrencyDialog can call back into this activity, which turns
     * the pick into a CurrencySelected event.
     */
    private val onCurrencySelected: (currency: CurrencyType) -> Unit =
        { handleCurrencySelected(it) }

    /**
     * Uses the typed getSerializableExtra overload when hasTypedExtras is true. Otherwise the
     * untyped read is cast with as?, so a missing or wrongly typed extra gives null.
     */
    private fun readEntryPoint() = if (BuildVersion.hasTypedExtras()) {
        intent.getSerializableExtra(
            "entry_point",
            AnalyticsEvents.CreditEntryPoint::class.java,
        )
    } else {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra("entry_point") as?
            AnalyticsEvents.CreditEntryPoint
    }

    /**
     * The extra is read as an object so that an absent or null amount reads as null rather than
     * zero; a caller that passes 0 still yields 0.
     */
    @Suppress("DEPRECATION")
    private fun readPrepayCreditAmount(): Int? = intent.getSerializableExtra("prepay_credit_amount") as? Int

    /**
     * Null when the extra is absent; it is only passed on to CreditPurchaseDialog.
     */
    private fun readProductDescription() = intent.getStringExtra("product_description")

    private fun createLoadingDialog() = DialogHelper.createLoadingDialog(this)

    /**
     * AddCredit and ManageAutoRefill go through launchers, so their results come back as events.
     * The other actions start screens with no result. The dto is forwarded only to the add credit
     * and prepay screens.
     */
    private fun handleWalletAction(action: WalletAction.Action, dto: OperatorLoyaltyProgramDTO?) {
        when (action) {
            is WalletAction.Action.AddCredit ->
                addCreditLauncher.launch(
                    AddCreditActivity.createIntent(this, entryPoint, action.amount, dto),
                )

            WalletAction.Action.OpenCreditCards ->
                startActivity(
                    Intent(this, CreditCardsActivity::class.java)
                        .putExtra("is_payments_list", true),
                )

            WalletAction.Action.OpenCreditHistory ->
                startActivity(
                    Intent(this, CreditHistoryActivity::class.java)
                        .putExtra("fromScreen", "wallet"),
                )

            is WalletAction.Action.OpenPrepayOffer ->
                startActivity(
                    PrepayOfferLandingActivity.createIntent(
                        context = this,
                        offer = action.offer,
                        entryPoint = entryPoint,
                        programDTO = dto,
                    ),
                )

            is WalletAction.Action.ManageAutoRefill ->
                manageAutoRefillLauncher.launch(
                    ManageAutoRefillActivity.createIntent(this, action.id),
                )
        }
    }

    /**
     * Each action opens a dialog on supportFragmentManager. A currency chosen in the picker comes
     * back through onCurrencySelected.
     */
    private fun handleCurrencyAction(action: CurrencyEvent.Action) {
        when (action) {
            is CurrencyEvent.Action.ShowCurrencyPicker ->
                ChooseCurrencyDialog
                    .create(onCurrencySelected)
                    .show(supportFragmentManager, "ChooseCurrencyDialog")

            is CurrencyEvent.Action.ShowPrepayError ->
                PrepayErrorDialog.show(supportFragmentManager)

            is CurrencyEvent.Action.ShowCreditPurchase ->
                CreditPurchaseDialog.show(
                    action.amount,
                    supportFragmentManager,
                    entryPoint,
                    productDescription,
                )
        }
    }

    /**
     * Generic is the only error handled and is shown as a message with the generic error string.
     */
    private fun showError(action: ErrorEvent.Action) {
        when (action) {
            ErrorEvent.Action.Generic -> showMessage(this, getString(Strings.generic_error))
        }
    }

    /**
     * Any state that is not a WalletState fails the cast with a ClassCastException.
     */
    override fun render(state: MviState) {
        renderState(state as WalletState)
    }

    /**
     * Casts to WalletEvent and calls the typed overload below.
     */
    override fun handleEvent(event: ContactEvent) {
        handleEvent(event = event as WalletEvent)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onCreditsClicked(view: View) {
        EventBus.send<Any>(CreditsClick, eventRelay)
    }

    private fun onManageAutoRefillClicked() {
        EventBus.send<Any>(ManageAutoRefillClick, eventRelay)
    }

    private fun onPaymentMethodsClicked() {
        EventBus.send<Any>(PaymentMethodsClick, eventRelay)
    }

    private fun onAddCreditClicked(state: WalletState) {
        EventBus.send<Any>(AddCreditClick(state.loyaltyProgramId()), eventRelay)
    }

    /**
     * Rewrites every bound view from the given state. Each render submits the full item list to
     * the adapter.
     */
    fun renderState(state: WalletState) {
        binding.balanceCount.apply {
            isVisible = state.showBalanceCount()
            // The text is only set while the count is visible, so a hidden count keeps the text
            // from the last render that showed it.
            if (state.showBalanceCount()) {
                text = getString(Strings.wallet_credit_count, state.balanceCount())
            }
        }

        binding.multipleBalanceGroup.apply {
            isVisible = state.showMultipleBalance()
        }

        binding.walletBalance.apply {
            isVisible = state.showWalletBalance()
        }

        // A null title leaves the previous title in place instead of clearing it.
        state.walletBalanceTitle()?.let {
            binding.walletBalanceTitle.text = it
        }

        binding.title.text = state.title()
        binding.subtitle.text = state.subtitle()
        binding.caption.text = state.caption()
        binding.footer.text = state.footer()
        binding.walletBalance.text = state.balanceText()

        // The on or off string is placed inside the auto_refill_status format. For example,
        // autoRefillEnabled true yields the status text with auto_refill_on inserted.
        binding.autoRefillStatus.text =
            getString(
                Strings.auto_refill_status,
                getString(
                    when {
                        state.autoRefillEnabled() -> Strings.auto_refill_on
                        else -> Strings.auto_refill_off
                    },
                ),
            )

        binding.manageAutoRefill.apply {
            isVisible = state.autoRefillEnabled()
        }

        binding.addCredit.apply {
            // Hidden whenever auto refill is on, even when canAddCredit is true. In that case only
            // manageAutoRefill is visible.
            isVisible = state.canAddCredit() && !state.autoRefillEnabled()
        }
        // The listeners are replaced on every render so the click sends the loyalty program id from
        // the latest state, not the one from the first render.
        binding.manageAutoRefill.setOnClickListener { onAddCreditClicked(state) }
        binding.addCredit.setOnClickListener { onAddCreditClicked(state) }
        adapter.submitList(state.items())
    }

    /**
     * The when over the sealed WalletEvent covers all five branches.
     */
    fun handleEvent(event: WalletEvent) {
        when (event) {
            ShowLoading -> loadingDialog.show()
            HideLoading -> loadingDialog.dismiss()
            is CurrencyEvent -> handleCurrencyAction(event.action)
            is WalletAction -> handleWalletAction(event.action, event.dto)
            is ErrorEvent -> showError(event.action)
        }
    }

    private val googlePayDisabledListener =
        object : GooglePayController.Listener {
            // Sends GooglePayDisabled whatever the value of inactive.
            override fun onDisabled(inactive: Boolean) {
                EventBus.send<Any>(GooglePayDisabled, eventRelay)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the binding is inflated.
        component().inject(this)
        binding = WalletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Attached after the binding exists, because rendering writes into the binding.
        viewModel.attach(this)

        setupSystemBars(this)

        binding.toolbar.root.let {
            setSupportActionBar(it)
            it.setTitle(Strings.wallet_title)
            it.setNavigationIcon(DrawableRes.ic_back)

            // Gives every child that is an o_2 a tint from the toolbar_icon color and refreshes
            // its drawable state.
            it.children.forEach { child ->
                (child as? o_2)?.run {
                    imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                it.context,
                                ColorRes.toolbar_icon,
                            ),
                        )
                    refreshDrawableState()
                }
            }

            // Back navigation finishes the activity without sending an event.
            it.setNavigationOnClickListener(::onBackClicked)
        }

        binding.paymentMethodList.adapter = adapter

        binding.credits.setOnClickListener(::onCreditsClicked)
        binding.manageAutoRefillButton.setOnClickListener { onManageAutoRefillClicked() }
        // The addCredit view sends a payment methods click until the first render; the add credit
        // event itself is wired in renderState.
        binding.addCredit.setOnClickListener { onPaymentMethodsClicked() }

        // Sent on every onCreate, including re-creation, with the amount read from the intent,
        // which may be null.
        EventBus.send<Any>(ScreenOpened(prepayCreditAmount), eventRelay)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, while the activity is still a valid target.
        viewModel.detach(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Paired with addListener in onResume, so Google Pay changes only reach this screen while
        // it is resumed.
        GooglePayController.instance.removeListener()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume. On first launch it follows the ScreenOpened sent in onCreate.
        EventBus.send<Any>(ScreenResumed, eventRelay)
        GooglePayController.instance.addListener(googlePayDisabledListener)
    }

    companion object {
        /**
         * Builds the intent whose three extras are read back by readEntryPoint,
         * readPrepayCreditAmount and readProductDescription under the same keys.
         */
        fun createIntent(
            context: Context,
            entryPoint: AnalyticsEvents.CreditEntryPoint?,
            prepayCreditAmount: Int? = null,
            // This will be shown in the purchase dialog.
            productDescription: String? = null,
        ): Intent {
            // Null extras are still put; the read turns a null prepay_credit_amount back into null.
            return Intent(context, WalletActivity::class.java)
                .putExtra("entry_point", entryPoint)
                .putExtra("prepay_credit_amount", prepayCreditAmount)
                .putExtra("product_description", productDescription)
        }
    }
}
