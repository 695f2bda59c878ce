/*
 * Runs the automatic-refill settings screen as an MVI view. Clicks, the switch, the close button
 * and picker results are posted through EventBus into stateSubject, which the view model reads via
 * stateObservable. The view model answers with states passed to render and one-off events passed
 * to handleEvent, each cast to this screen's own types. Binding happens in onCreate after the
 * layout is set, and unbinding happens in onDestroy. Choosing a payment method goes out through
 * paymentLauncher and comes back as a CardSelected event carrying the card's id.
 */
package com.ixlelix.android.ui.wallet

import Ea.ManageAutoRefillState
import Ga.ManageAutoRefillAdapter
import Ie.EventSubject
import Ja.SpacingItemDecoration
import Ma.TextLinks
import Xa.AnalyticsTracker2
import Ya.ActivityEventSink
import Ya.ContactEvent
import Ya.EventBus
import Ya.MviState
import Z9.ManageAutoRefillBinding
import ab.ManageAutoRefillViewModel
import ab.ViewModelBinder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import g.ContactPickerContract
import H9.BuildVersion
import H9.R
import ie.EmptyStream
import qa.BaseActivity
import qa.DialogHelper
import ra.CardSelected
import ra.OptionSelected
import ra.PaymentItemClicked
import ra.ClosePressed
import ra.RefillToggled
import ra.ScreenLoaded
import va.ManageAutoRefillEvent

class ManageAutoRefillActivity : BaseActivity(), ActivityEventSink {

    private lateinit var binding: ManageAutoRefillBinding

    /**
     * Must be assigned before onCreate binds the view model, because the viewModels delegate reads
     * it on first access.
     */
    lateinit var factory: ViewModelProvider.Factory

    private val viewModel by viewModels<ManageAutoRefillViewModel> { factory }

    /**
     * The lambda reads stateSubject only when an item is clicked, so it works even though
     * stateSubject is initialized after this property.
     */
    private val adapter = ManageAutoRefillAdapter { id ->
        EventBus.post(PaymentItemClicked(id), stateSubject)
    }

    private val stateSubject = EventSubject.create<MviState>()
    override val stateObservable: EmptyStream = stateSubject.hide()

    /**
     * Built on the first ShowDialog or HideDialog; a HideDialog that arrives first creates the
     * dialog only to dismiss it.
     */
    private val loadingDialog: AlertDialog by lazy { DialogHelper.createLoadingDialog(this) }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the activity is started. Cancelled results post nothing.
     */
    private val paymentLauncher = registerForActivityResult(ContactPickerContract()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // The class-typed getParcelableExtra overload is used on newer platforms; older ones
            // fall back to the deprecated untyped call.
            val card: PaymentMethod? = if (BuildVersion.isAtLeastT()) {
                it.data?.getParcelableExtra("payment_method", PaymentMethod::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.data?.getParcelableExtra("payment_method")
            }
            // Credit cards supply creditCardId and PayPal supplies cardExternalId; any other type,
            // or a missing extra, yields null and no CardSelected event.
            val cardExternalId =
                when (card) {
                    is CreditCardPaymentMethod -> card.creditCardId
                    is PayPalPaymentMethod -> card.cardExternalId
                    else -> null
                }
            cardExternalId?.let { id ->
                EventBus.post(CardSelected(id), stateSubject)
            }
        }
    }

    companion object {
        fun createIntent(context: Context, currencyType: String?): Intent =
            Intent(context, ManageAutoRefillActivity::class.java)
                .putExtra("currency_type", currencyType)
    }

    override fun render(state: MviState) {
        renderState(state as ManageAutoRefillState)
    }

    fun renderState(state: ManageAutoRefillState) {
        when (state) {
            is ManageAutoRefillState.Loaded -> {
                binding.refillOptionsGroup.isVisible = state.refillEnabled
                // Once onCreate has registered the checked-change listener, setting isChecked to a
                // new value fires it, so a render that flips the switch posts RefillToggled just
                // as a tap would.
                binding.autoRefillSwitch.isChecked = state.refillEnabled
                val subtitle = state.subtitle?.resolve(this)
                binding.scAlert.subtitle = subtitle
                binding.scAlert.isVisible = subtitle != null
                adapter.submitList(state.options)
            }
            is ManageAutoRefillState.Option -> {
                binding.optionIcon.setImageResource(state.iconRes)
                binding.optionText.text = state.label.resolve(this)
                // Each Option render replaces the previous click listener, so a click always
                // reports the latest optionId.
                binding.optionContainer.setOnClickListener { EventBus.post(OptionSelected(state.optionId), stateSubject) }
            }
            is ManageAutoRefillState.Footer -> {
                // The currency type comes from the launching intent and is null if createIntent
                // was given null.
                binding.footerText.text = state.text.resolve(this, intent.getStringExtra("currency_type"))
            }
        }
    }

    fun handleEvent(event: ManageAutoRefillEvent) {
        when (event) {
            is ManageAutoRefillEvent.ShowError -> {
                showErrorMessage(getString(R.string.fetch_credit_history_failed))
            }

            is ManageAutoRefillEvent.OpenPaymentPicker -> {
                // The picker gets the current card id to preselect and a flag marking the
                // auto-refill flow; its answer arrives in paymentLauncher.
                val intent = newIntent("/default_payment")
                    .putExtra("selected_credit_card_id", event.creditCardId)
                    .putExtra("is_auto_refill", true)
                paymentLauncher.launch(intent)
            }
            ManageAutoRefillEvent.Finish -> {
                // RESULT_OK tells the caller that setup completed; leaving through the exit dialog
                // finishes without this, which keeps the default cancelled result.
                setResult(Activity.RESULT_OK)
                finish()
            }
            ManageAutoRefillEvent.ShowDialog -> loadingDialog.show()
            ManageAutoRefillEvent.HideDialog -> loadingDialog.dismiss()
        }
    }

    override fun handleEvent(event: ContactEvent) {
        handleEvent(event as ManageAutoRefillEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ManageAutoRefillBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Bound after setContentView, so any state rendered during binding finds the views already
        // in place.
        ViewModelBinder.bind(viewModel, this)

        setupWindow()

        val toolbar = binding.toolbar.root
        setSupportActionBar(toolbar)
        toolbar.setTitle(R.string.manage_automatic_refill_title)
        toolbar.setNavigationIcon(R.drawable.ic_close)
        // Runs after setNavigationIcon, which creates the navigation button, so the close icon is
        // among the image buttons tinted black.
        toolbar.children.filterIsInstance<AppCompatImageButton>().forEach { icon ->
            icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(toolbar.context, R.color.black))
            icon.refreshDrawableState()
        }
        toolbar.setNavigationOnClickListener { showAutoRefillDialog() }

        binding.recyclerView.apply {
            adapter = this@ManageAutoRefillActivity.adapter
            addItemDecoration(
                SpacingItemDecoration(resources.getDimension(R.dimen.spacing_base_extra_small).toInt()),
            )
        }

        binding.tvDisclaimer.apply {
            // The disclaimer string is formatted with three link targets before being handed to
            // TextLinks.linkify.
            TextLinks.linkify(
                this,
                getString(
                    R.string.manage_automatic_refill_disclaimer,
                    "https://company.example/legal/prepaid-credit-terms",
                    "https://company.example/terms-of-use",
                    "https://company.example/privacy-policy",
                ),
            )
        }

        binding.refillButton.setOnClickListener { EventBus.post(ClosePressed, stateSubject) }

        binding.autoRefillSwitch.setOnCheckedChangeListener { _, isChecked ->
            EventBus.post(RefillToggled(isChecked), stateSubject)
        }

        // Posted last, once the view model is bound and every listener is in place.
        EventBus.post(ScreenLoaded, stateSubject)
    }

    private fun showAutoRefillDialog() {
        // Choosing exit finishes at once, while the finish-setup choice posts ClosePressed, the
        // same event the main refill button sends.
        DialogHelper.showDialog(
            context = this,
            tracker = analyticsTracker,
            source = AnalyticsTracker2.ScreenSource.AUTO_REFILL,
            title = getString(R.string.mar_exit_dialog_title),
            message = getString(R.string.mar_exit_dialog_message),
            positiveButtonText = getString(R.string.diff_menu_exit),
            positiveButtonAction = { finish() },
            negativeButtonText = getString(R.string.mar_exit_dialog_finish_setup),
            negativeButtonAction = { EventBus.post(ClosePressed, stateSubject) },
            isCancelable = true,
        )
    }

    override fun onDestroy() {
        viewModel.unbind(this)
        super.onDestroy()
    }
}
