/*
 * Lets the user switch auto-refill on or off, pick a refill option and a payment method, and save.
 * Each choice is sent as an action on a publish subject exposed as `events`, and the screen
 * renders whatever the view model sends back. The view model is built by the injected factory and
 * attached in onCreate, and only after every listener is wired is ManageAutoRefillInitialAction
 * sent. States come in three kinds, and each updates its own part of the layout: OffersState sets
 * the toggle, warning and product list; PaymentMethodState sets the payment row; SummaryState sets
 * the summary text. Events show the error dialog, toggle the loader and open the payment picker
 * for a result, whose chosen ID comes back through refillLauncher as a
 * PaymentMethodSelectedAction. A successful update closes the screen with RESULT_OK.
 */
package com.ixlelix.android.activity

import android.app.Activity
import mvi.Action2
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapters.ProductListAdapter
import app.actions.ManageAutoRefillInitialAction
import app.actions.PaymentMethodClickAction
import app.actions.PaymentMethodSelectedAction
import app.actions.RefillOptionSelectedAction
import app.actions.SaveClickAction
import app.actions.ToggleAutoRefillAction
import app.analytics.EventTracker
import app.binding2.ScreenBinding
import app.checkout.event.PaymentEvent
import decoration.SpaceItemDecoration
import dialogs.buildAlertDialog
import dialogs.createDefaultDialog
import dialogs.showErrorDialog
import app.res2.R
import res2.parcelableCompat
import app.state.CheckoutState
import app.ui2.setHtmlText
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.viewmodel.AutoRefillViewModel
import mvi.EventBus
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import androidx.core.content.ContextCompat
import javax.inject.Inject
import io.reactivex.rxjava3.subjects.PublishSubject

class ManageAutoRefillActivity : BaseActivity(), EventHandler {

    private lateinit var binding: ScreenBinding

    /**
     * The factory must be set before viewModel is first read in onCreate, because the viewModels
     * delegate asks for the factory at that point.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * The lambda runs only when a row is picked, and by then eventSubject, declared below, is
     * already initialized.
     */
    private val adapter = ProductListAdapter {
        EventBus.send(RefillOptionSelectedAction(it), eventSubject)
    }

    private val eventSubject = PublishSubject.create<Action2>()

    override val events = eventSubject.hide()

    /*View Model and Dialogs*/
    private val viewModel: AutoRefillViewModel by viewModels { factory }
    /**
     * This is built on its first use, whether that is ShowLoader or HideLoader, and the same
     * dialog is reused afterwards.
     */
    private val alertDialog by lazy { createDefaultDialog(this) }

    /*Activity Results*/
    private val refillLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val paymentMethod =
                result.data?.parcelableCompat<PaymentMethod>("payment_method")

            // An ID is produced only for RESULT_OK with a credit card, which supplies
            // creditCardId, or a PayPal method, which supplies cardExternalId. A cancelled result,
            // missing data or any other payment type sends nothing.
            var paymentMethodId: String? = null
            if (result.resultCode == Activity.RESULT_OK) {
                if (paymentMethod is CreditCardPaymentMethod) {
                    paymentMethodId = paymentMethod.creditCardId
                } else if (paymentMethod is PayPalPaymentMethod) {
                    paymentMethodId = paymentMethod.cardExternalId
                }

                paymentMethodId?.let {
                    EventBus.send(
                        PaymentMethodSelectedAction(it),
                        eventSubject
                    )
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.attachView(this)
        configureWindow()
        val toolbar = binding.toolbar.root
        setSupportActionBar(toolbar)
        toolbar.setTitle(R.string.auto_refill_options)
        toolbar.setNavigationIcon(R.drawable.close)
        // Tint the toolbar's image views by hand so the navigation icon gets the right color
        toolbar.children.forEach { view ->
            if (view is AppCompatImageButton) {
                // valueOf gives one color for every view state, so pressed or disabled states are
                // not tinted differently.
                view.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(toolbar.context, R.color.icon_tint)
                )
                view.refreshDrawableState()
            }
        }
        // Closing through the navigation icon asks whether to leave or save instead of finishing
        // straight away.
        toolbar.setNavigationOnClickListener {
            showAutoRefillDialog()
        }
        binding.run {
            recyclerView.run {
                adapter = this@ManageAutoRefillActivity.adapter
                // A one_pt high divider under every row.
                addItemDecoration(
                    SpaceItemDecoration(RecyclerView.VERTICAL, context, R.drawable.divider, 0, true, R.dimen.one_pt)
                )
            }
            // The three arguments are formatted into the terms string, which is then rendered as
            // HTML.
            label6.setHtmlText(
                getString(
                    R.string.auto_refill_terms_and_conditions_text,
                    "https://parking.example/legal/prepaid-credit-terms",
                    "https://parking.example/terms-of-use",
                    "https://parking.example/privacy-policy"
                )
            )
            actionButton.setOnClickListener {
                EventBus.send(SaveClickAction.INSTANCE, eventSubject)
            }
            // The listener also fires when renderState changes isChecked, so a rendered state that
            // flips the switch emits a ToggleAutoRefillAction as well.
            toggle.setOnCheckedChangeListener { _, flag ->
                EventBus.send(ToggleAutoRefillAction(flag), eventSubject)
            }
        }
        EventBus.send(ManageAutoRefillInitialAction.INSTANCE, eventSubject)
    }

    override fun onEvent(event: UiEvent) {
        // The cast throws if any UiEvent other than a PaymentEvent is delivered.
        handleEvent(event as PaymentEvent)
    }

    fun handleEvent(event: PaymentEvent) {
        when (event) {
            is PaymentEvent.Error -> {
                showErrorDialog(
                    eventTracker, EventTracker.ScreenName.AUTO_REFILL, this,
                    getString(R.string.error_unable_to_enable_auto_refill)
                )
            }
            is PaymentEvent.SelectPaymentMethod -> {
                // The picker gets the current method's ID so it can preselect it, plus a flag for
                // the auto-refill flow, and its answer comes back in refillLauncher.
                val intent = buildDeepLinkIntent("/default_payment")
                    .putExtra("selected_credit_card_id", event.paymentMethodId)
                    .putExtra("is_auto_refill", true)
                refillLauncher.launch(intent)
            }
            PaymentEvent.AutoRefillUpdated -> {
                // RESULT_OK tells the calling screen that the auto-refill setting was changed.
                setResult(Activity.RESULT_OK)
                finish()
            }
            PaymentEvent.ShowLoader -> {
                alertDialog.show()
            }
            PaymentEvent.HideLoader -> {
                alertDialog.dismiss()
            }
        }
    }

    override fun onStateChanged(state: UiState) {
        renderState(state as CheckoutState)
    }

    override fun onDestroy() {
        // The view model is detached before super.onDestroy, so it stops reaching this screen
        // first.
        viewModel.detach(this)
        super.onDestroy()
    }

    fun renderState(state: CheckoutState) {
        when (state) {
            is CheckoutState.OffersState -> {
                binding.run {
                    // The options are shown only while auto-refill is on, and the switch mirrors
                    // the same flag.
                    contentGroup.visibility =
                        if (state.isAutoRefillEnabled) View.VISIBLE else View.GONE
                    toggle.isChecked = state.isAutoRefillEnabled

                    // A null warning hides the callout, and any non-null text is resolved against
                    // this activity and shown.
                    val warningMessageText =
                        state.warningMessageText?.resolve(this@ManageAutoRefillActivity)
                    callout.subtitle = warningMessageText
                    callout.visibility =
                        if (warningMessageText != null) View.VISIBLE else View.GONE

                    // The adapter diffs the new product list against the one it already shows.
                    adapter.submitList(state.products)
                }
            }
            is CheckoutState.PaymentMethodState -> {
                binding.run {
                    headerImage.setImageResource(state.icon)
                    label2.text = state.description.resolveLabel(this@ManageAutoRefillActivity)
                    // The listener is replaced on every PaymentMethodState, so a click always
                    // sends the ID from the latest state.
                    container.setOnClickListener {
                        EventBus.send(PaymentMethodClickAction(state.id), eventSubject)
                    }
                }
            }
            is CheckoutState.SummaryState -> {
                binding.run {
                    // The currency comes from the extra set by createIntent and is null if the
                    // caller passed null.
                    label5.text = state.text.render(
                        context = this@ManageAutoRefillActivity,
                        currencyType = intent.getStringExtra("currency_type")
                    )
                }
            }
        }
    }

    private fun showAutoRefillDialog() {
        // "Leave" finishes without saving, and "Save" emits the same SaveClickAction as the action
        // button.
        buildAlertDialog(
            this,
            eventTracker,
            EventTracker.ScreenName.AUTO_REFILL,
            getString(R.string.auto_refill_exit_title),
            getString(R.string.auto_refill_exit_message),
            getString(R.string.leave),
            { finish() },
            getString(R.string.save),
            { EventBus.send(SaveClickAction.INSTANCE, eventSubject) },
            cancelable = true
        )
    }

    companion object {

        /**
         * Creates an [Intent] for [ManageAutoRefillActivity].
         *
         * @param context Android [Context]
         * @param currency Currency type to be passed
         * @return Intent for [ManageAutoRefillActivity]
         */
        fun createIntent(context: Context, currency: String?): Intent {
            // The currency is stored under "currency_type", the key renderState reads for
            // SummaryState.
            return Intent(context, ManageAutoRefillActivity::class.java)
                .putExtra("currency_type", currency)
        }
    }
}
