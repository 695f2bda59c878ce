/*
 * Wallet screen that draws each WalletState and turns each WalletEffect into a loader, dialog,
 * snackbar or screen launch. Clicks, activity results and lifecycle steps are not handled here;
 * each is sent as an Action2 through EventBus onto eventSubject. The view model is attached in
 * onCreate and detached in onDestroy. Launch extras written by createIntent are read lazily and
 * cached. Results from the add-credit and auto-refill screens come back through two registered
 * launchers and are sent on as result actions.
 */
package com.ixlelix.android.activity

import app.actions.DismissAction
import app.actions.AddCreditResult
import app.actions.ContinueAction
import app.actions.ManageAutoRefillClick
import app.actions.ManageAutoRefillResult
import app.actions.ResumeAction
import app.actions.PauseAction
import app.actions.SelectCurrency
import app.actions.StartAction
import app.actions.WalletInitialAction
import app.analytics.EventTracker.LinkSource
import app.analytics.ExperimentFlags
import app.analytics.GooglePayLauncher
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.fragment.CurrencySheetFragment
import com.ixlelix.android.fragment.PrepayCreditFragment
import com.ixlelix.android.fragment.PrepayProductSheet
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.ui.wallet.PaymentMethodAdapter
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.viewmodel.CreditOfferViewModel
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import androidx.core.content.ContextCompat
import core.R
import app.res2.BuildChecks
import app.binding2.ParkingDetailBinding
import dialogs.createDefaultDialog
import app.checkout.event.WalletEffect
import javax.inject.Inject
import mvi.Action2
import mvi.StateEventHandler as EventHandler
import mvi.EventBus
import app.state.WalletState
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject

class WalletActivity : EnvironmentActivity(), EventHandler<Action2, WalletState, WalletEffect> {

    /**
     * Used by the viewModels delegate below, so it must be injected before viewModel is first
     * read.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: CurrencyFormatter

    @Inject
    lateinit var navigator: ExperimentFlags

    /**
     * Created with the activity, so sends from onCreate onwards always have a target.
     */
    private val eventSubject = ActionSubject.create<Action2>()

    /**
     * hide() exposes the stream as a plain Observable, so holders of events cannot push actions
     * into it.
     */
    override val events: Observable<Action2> = eventSubject.hide()

    /**
     * Inflated in onCreate; renderState and the click handlers assume it is set.
     */
    private lateinit var binding: ParkingDetailBinding

    /**
     * Built through the injected factory on first access, which is attachView in onCreate.
     */
    private val viewModel: CreditOfferViewModel by viewModels { factory }

    private val paymentMethodAdapter: PaymentMethodAdapter by lazy {
        PaymentMethodAdapter()
    }
    /**
     * One loader dialog, created on first use; ShowLoader and HideLoader show and dismiss this
     * same instance.
     */
    private val dialog: AlertDialog by lazy { createDefaultDialog() }

    /**
     * Read from the launch intent once and cached, so later changes to intent are not seen.
     */
    private val entryPoint: LinkSource? by lazy {
        readEntryPoint()
    }
    private val prepayCreditAmount: Int? by lazy {
        readPrepayCreditAmount()
    }
    private val productDescription: String? by lazy {
        readProductDescription()
    }

    /**
     * Keys here must match the three read methods. A nullable Int is boxed, so it is stored
     * through the Serializable overload, which is why it is read back with getSerializableExtra.
     */
    companion object IntentFactory {
        fun createIntent(
            context: Context,
            entryPoint: LinkSource?,
            prepayCreditAmount: Int? = null,
            productDescription: String? = null
        ): Intent {
            return Intent(context, WalletActivity::class.java)
                .putExtra("entry_point", entryPoint)
                .putExtra("prepay_credit_amount", prepayCreditAmount)
                .putExtra("product_description", productDescription)
        }
    }

    /**
     * Every readiness callback sends ResumeAction, whatever the ready flag is; the flag itself is
     * not passed on.
     */
    private val listener = object : GooglePayLauncher.ReadyListener {
        override fun onReadyChecked(ready: Boolean) {
            EventBus.send(ResumeAction.INSTANCE, eventSubject)
        }
    }

    /**
     * Registered as a field initializer, before the activity starts, as registerForActivityResult
     * requires.
     */
    private val addCreditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onAddCreditResult(result)
    }

    private val manageRefillLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onManageRefillResult(result)
    }

    /**
     * The same lambda is passed to every CurrencySheetFragment; a chosen currency becomes
     * SelectCurrency.
     */
    private val currencyChooser = { currencyType: CurrencyType ->
        onCurrencyChosen(currencyType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first read of entryPoint triggers its lazy lookup; the value may be null.
        eventTracker.trackLinkTapped(entryPoint)
        binding = ParkingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Attached before WalletInitialAction is sent at the end of onCreate.
        viewModel.attachView(this@WalletActivity)
        setupToolbar()

        // The included row's root serves as the toolbar: it becomes the support action bar, gets
        // title and back icon, then its image buttons are tinted.
        with(binding.includedRow.root) {
            setSupportActionBar(this)
            setTitle(R.string.wallet_title)
            setNavigationIcon(R.drawable.ic_back)
            // Children that are not AppCompatImageButton are skipped; refreshDrawableState applies
            // the new tint at once.
            this.children.forEach {
                (it as? AppCompatImageButton)?.run {
                    imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(this@with.context, R.color.navigation_icon_tint)
                    )
                    refreshDrawableState()
                }
            }
            setNavigationOnClickListener { finishOnClick() }
        }

        binding.itemsList.adapter = paymentMethodAdapter

        // The icon sends DismissAction, the secondary button StartAction and the action button
        // PauseAction; the view model decides what each leads to.
        binding.iconImage.setOnClickListener {
            onAddCreditClick()
        }

        binding.secondaryButton.setOnClickListener {
            onPaymentsClick()
        }

        binding.actionButton.setOnClickListener {
            onPrepayClick()
        }

        // Sent last, so bindings, adapter and listeners already exist; the prepay amount may be
        // null.
        EventBus.send(WalletInitialAction(prepayCreditAmount), eventSubject)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, the counterpart of attachView in onCreate.
        viewModel.detach(this@WalletActivity)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // super.onPause has already cleared the Google Pay client; this pairs with
        // setReadyListener in onResume.
        GooglePayLauncher.clearReadyListener()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first after onCreate; super.onResume has already
        // preloaded the client and asked for the ready check before the listener is set.
        EventBus.send(ContinueAction.INSTANCE, eventSubject)
        GooglePayLauncher.setReadyListener(listener)
    }

    override fun handleEvent(event: WalletEffect) {
        when (event) {
            // Both loader effects act on the one lazy dialog.
            WalletEffect.ShowLoader -> dialog.show()
            WalletEffect.HideLoader -> dialog.dismiss()
            is WalletEffect.WalletDialog -> showDialog(event.dialogType)
            is WalletEffect.LaunchActivity -> navigateTo(
                event.direction,
                event.loyaltyProgram
            )
            is WalletEffect.WalletSnackBar -> showError(event.messageType)
        }
    }

    /**
     * Most views are set from the whole state on each call, but hintText keeps its old text when
     * walletTitle is null and headingText keeps its old text while hidden.
     */
    override fun renderState(state: WalletState) {
        binding.headingText.isVisible = state.isDiscountAvailable

        if (state.isDiscountAvailable) {
            binding.headingText.text = getString(
                R.string.wallet_add_credit_discount,
                state.discountPercentage
            )
        }

        binding.contentGroup.isVisible = state.isMultipleBalanceGroupVisible
        binding.disclaimerText.isVisible = state.isWalletBalanceVisible

        state.walletTitle?.let {
            binding.hintText.text = it
        }

        binding.labelText.text = state.primaryBalance
        binding.valueText.text = state.primaryBalanceCurrency

        binding.priceText.text = state.secondaryBalance
        binding.totalText.text = state.secondaryBalanceCurrency

        binding.disclaimerText.text = state.walletBalance

        // With a subscription the monthly wording is used, otherwise the expiry wording; either is
        // placed into the refill disclaimer.
        val suffix = if (state.hasSubscription) {
            getString(R.string.refill_will_happen_monthly)
        } else {
            getString(R.string.refill_when_expire)
        }

        binding.footnoteText.text = getString(R.string.refill_payment_disclaimer, suffix)

        binding.primaryButton.isVisible = state.hasSubscription
        // Example: isOfferAvailable true and hasSubscription true shows the primary button and
        // hides the action button; with no subscription and no offer, both are hidden.
        binding.actionButton.isVisible = state.isOfferAvailable && !state.hasSubscription

        // Replaced on each render, so a click always sends the currency of the last rendered
        // state.
        binding.primaryButton.setOnClickListener {
            onRefillClick(state)
        }

        // The adapter receives the card list of each new state.
        paymentMethodAdapter.submitList(state.creditCards)
    }

    private fun readEntryPoint(): LinkSource? {
        // The typed lookup is only available on newer platform versions
        return if (BuildChecks.hasTypedExtras()) {
            intent.getSerializableExtra("entry_point", LinkSource::class.java)
        } else {
            // Older platforms use the untyped lookup; as? turns a value of another type into null
            // instead of throwing.
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("entry_point") as? LinkSource
        }
    }

    private fun onAddCreditResult(result: ActivityResult) {
        // Cancelled is true only for RESULT_CANCELED; the error flag is null when no data Intent
        // came back, and false when the extra is absent.
        EventBus.send(AddCreditResult(
            result.resultCode == RESULT_CANCELED,
            result.data?.getBooleanExtra("purchase_credit_error", false)
        ), eventSubject)
    }

    private fun onCurrencyChosen(currencyType: CurrencyType) {
        EventBus.send(SelectCurrency(currencyType), eventSubject)
    }

    private fun onManageRefillResult(result: ActivityResult) {
        // Only RESULT_OK counts as success; cancel or any other code gives false.
        EventBus.send(ManageAutoRefillResult(result.resultCode == RESULT_OK), eventSubject)
    }

    private fun finishOnClick() {
        finish()
    }

    private fun onAddCreditClick() {
        EventBus.send(DismissAction.INSTANCE, eventSubject)
    }

    private fun onPaymentsClick() {
        EventBus.send(StartAction.INSTANCE, eventSubject)
    }

    private fun onPrepayClick() {
        EventBus.send(PauseAction.INSTANCE, eventSubject)
    }

    @Suppress("DEPRECATION")
    private fun readPrepayCreditAmount(): Int? {
        // The stored value is read as an object because getIntExtra cannot tell a missing or null
        // value from 0; a passed 0 stays 0, a missing or null one becomes null.
        return intent.getSerializableExtra("prepay_credit_amount") as? Int
    }

    private fun readProductDescription(): String? {
        return intent.getStringExtra("product_description")
    }

    private fun onRefillClick(state: WalletState) {
        // The currency comes from the state that was captured when renderState set this listener.
        EventBus.send(ManageAutoRefillClick(state.subscriptionCurrency), eventSubject)
    }

    private fun showError(type: WalletEffect.WalletSnackBar.MessageType) {
        when (type) {
            // AutoRefillSuccess is the one handled type, shown as a snackbar.
            WalletEffect.WalletSnackBar.MessageType.AutoRefillSuccess -> {
                showSnackbar(getString(R.string.refill_set_success))
            }
        }
    }

    private fun showDialog(dialogType: WalletEffect.WalletDialog.DialogType) {
        // ChooseCurrency opens a currency sheet; UnableToPurchaseCredit opens the prepay product
        // sheet; PurchaseCreditSuccess shows the amount together with the launch entry point and
        // product description.
        when (dialogType) {
            is WalletEffect.WalletDialog.DialogType.ChooseCurrency -> {
                // A new sheet is built for each ChooseCurrency effect under the tag
                // ChooseCurrencyDialog; the choice returns through currencyChooser.
                CurrencySheetFragment
                    .newInstance(currencyChooser)
                    .show(
                        supportFragmentManager,
                        "ChooseCurrencyDialog"
                    )
            }

            is WalletEffect.WalletDialog.DialogType.UnableToPurchaseCredit -> PrepayProductSheet.show(
                supportFragmentManager
            )
            is WalletEffect.WalletDialog.DialogType.PurchaseCreditSuccess -> PrepayCreditFragment.show(
                dialogType.amount,
                supportFragmentManager,
                entryPoint,
                productDescription
            )
        }
    }

    private fun navigateTo(
        direction: WalletEffect.LaunchActivity.ActivityDirection,
        loyaltyProgram: OperatorLoyaltyProgramDTO?
    ) {
        // Only AddCredit and ManageAutoRefill use the registered launchers, so only their results
        // reach onAddCreditResult and onManageRefillResult; the other directions use startActivity
        // and return nothing here.
        when (direction) {
            is WalletEffect.LaunchActivity.ActivityDirection.AddCredit -> {
                // The screen's own entry point and the possibly null loyalty program go along with
                // the chosen currency.
                addCreditLauncher.launch(
                    AddCreditActivity.createIntent(
                        this,
                        entryPoint,
                        direction.currencyType,
                        loyaltyProgram
                    )
                )
            }
            WalletEffect.LaunchActivity.ActivityDirection.CreditCards -> {
                val newIntent = Intent(
                    this@WalletActivity,
                    CreditCardsActivity::class.java
                ).apply {
                    putExtra("is_payments_list", true)
                }

                startActivity(newIntent)
            }
            WalletEffect.LaunchActivity.ActivityDirection.CreditHistory -> {
                val historyIntent = Intent(
                    this@WalletActivity,
                    CreditHistoryActivity::class.java
                ).apply {
                    putExtra("fromScreen", "wallet")
                }

                startActivity(historyIntent)
            }
            is WalletEffect.LaunchActivity.ActivityDirection.PrePayOffer -> {
                // The campaign id comes from the effect; the entry point and loyalty program may
                // both be null.
                val offerIntent = PrepayOfferLandingActivity.createIntent(
                    this,
                    direction.campaignId,
                    entryPoint,
                    loyaltyProgram
                )

                startActivity(offerIntent)
            }

            is WalletEffect.LaunchActivity.ActivityDirection.ManageAutoRefill -> {
                // Its result comes back as ManageAutoRefillResult, true only for RESULT_OK.
                manageRefillLauncher.launch(
                    ManageAutoRefillActivity.createIntent(
                        this,
                        direction.subscriptionCurrency
                    )
                )
            }
        }
    }
}
