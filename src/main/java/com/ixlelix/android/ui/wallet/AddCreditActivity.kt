/*
 * Runs the screen for buying wallet credit. Clicks, the auto-renew switch and list items post
 * intents into eventSubject, and events exposes them to the view model. The view model is bound in
 * onCreate and unbound in onDestroy, and it calls back into render with AddCreditState and
 * handleEvent with AddCreditEvent. The launch intent comes from createIntent and carries currency,
 * entry point and loyalty program extras. These extras are read lazily or in onCreate and passed
 * on to checkout and analytics.
 */
package com.ixlelix.android.ui.wallet

import adapters.CreditAdapter
import core.BuildVersion
import core.ColorRes
import core.DimenRes
import core.DrawableRes
import core.StringRes
import analytics.AnalyticsTracker
import mvi.ActivityEventSink
import mvi.ContactEvent
import mvi.EventBus
import mvi.MviState
import Ie.b_2
import viewmodels.AddCreditViewModel
import decorations.ItemSpacingDecoration
import textutils.TextLinkifier
import databinding.AddCreditBinding
import intents.AddCreditIntent
import viewevents.AddCreditEvent
import viewstates.AddCreditState
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.c_2
import androidx.appcompat.widget.o_2
import androidx.core.content.ContextCompat
import androidx.core.view.P_2
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.ixlelix.CheckoutActivity
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import base.BaseActivity
import base.DialogHelper
import javax.inject.Inject

class AddCreditActivity : BaseActivity(), ActivityEventSink {
	/**
	 * The locale's currency type, injected; onCreate replaces it when the "currency_type" extra
	 * holds a CurrencyType.
	 */
	@Inject
	lateinit var userCurrencyType: CurrencyType

	/**
	 * Every intent this screen produces is posted here, and events exposes it for
	 * ActivityEventSink.
	 */
	private val eventSubject = b_2.b0<AddCreditIntent>()

	override val events = eventSubject.C()

	private lateinit var binding: AddCreditBinding

	/**
	 * The delegate resolves on first use in onCreate, so factory must be injected by then.
	 */
	private val viewModel: AddCreditViewModel by viewModels { factory }

	/**
	 * Text coming back from a list item is forwarded as a SendText intent.
	 */
	private val adapter = CreditAdapter { sendTextEvent(it) }

	private val progressDialog by lazy {
		createProgressDialog()
	}

	private fun sendTextEvent(text: String) {
		EventBus.post(AddCreditIntent.SendText(text), eventSubject)
	}

	/**
	 * This is null when there is no launch intent, no extra, or a value that is not a
	 * CreditEntryPoint. Tiramisu and later use the typed lookup, and older versions use the
	 * untyped one with a cast.
	 */
	private val entryPoint by lazy {
		intent?.let { intent ->
			if (BuildVersion.isTiramisu()) {
				intent.getSerializableExtra(
					"extra_credit_entry_point",
					AnalyticsTracker.CreditEntryPoint::class.java,
				)
			} else {
				@Suppress("DEPRECATION")
				intent.getSerializableExtra("extra_credit_entry_point")
			} as? AnalyticsTracker.CreditEntryPoint
		}
	}

	/**
	 * This is null when the extra is absent. It feeds both checkout and the analytics fields,
	 * which then become null.
	 */
	private val loyaltyProgram by lazy {
		if (BuildVersion.isTiramisu()) {
			intent.getSerializableExtra(
				"extra_loyalty_program",
				OperatorLoyaltyProgramDTO::class.java,
			)
		} else {
			@Suppress("DEPRECATION")
			intent.getSerializableExtra("extra_loyalty_program")
		} as? OperatorLoyaltyProgramDTO
	}

	companion object {
		/**
		 * Each parameter may be null. The keys must match the ones read in onCreate, entryPoint
		 * and loyaltyProgram.
		 */
		fun createIntent(
			context: Context,
			entryPoint: AnalyticsTracker.CreditEntryPoint?,
			currencyType: CurrencyType?,
			loyaltyProgram: OperatorLoyaltyProgramDTO?,
		): Intent = Intent(context, AddCreditActivity::class.java)
			.putExtra("currency_type", currencyType)
			.putExtra("extra_credit_entry_point", entryPoint)
			.putExtra("extra_loyalty_program", loyaltyProgram)
	}

	@Inject
	lateinit var factory: ViewModelProvider.Factory

	@Override
	override fun render(state: MviState) = render(state as AddCreditState)

	fun render(state: AddCreditState) {
		// Only Loaded updates views, and any other state leaves them as they are.
		when (state) {
			is AddCreditState.Loaded -> {
				adapter.submitList(state.items())
				binding.title.text = state.title()
				binding.subtitle.text = state.subtitle()
				// One enabled flag drives both the purchase button and the auto-renew switch.
				binding.purchaseButton.isEnabled = state.enabled()
				binding.autoRenewSwitch.isEnabled = state.enabled()
				// This resolves with the current userCurrencyType, which is the launch extra once
				// onCreate has applied it.
				binding.currencyText.text =
					state.message().resolve(this, userCurrencyType.type)
			}
		}
	}

	@Override
	override fun handleEvent(event: ContactEvent) = handleEvent(event as AddCreditEvent)

	fun handleEvent(event: AddCreditEvent) {
		when (event) {
			AddCreditEvent.ShowProgress -> {
				progressDialog.show()
			}

			AddCreditEvent.HideProgress -> {
				progressDialog.dismiss()
			}

			// Returns RESULT_CANCELED with purchase_credit_error set to true, so the caller can
			// tell a failure apart from a plain back press, then closes.
			AddCreditEvent.PurchaseError -> {
				progressDialog.dismiss()
				setResult(
					Activity.RESULT_CANCELED,
					Intent().putExtra(
						"purchase_credit_error",
						true,
					),
				)
				finish()
			}
			is AddCreditEvent.Checkout -> {
				// Combines the event's credit, price, renewal, campaign and amount with this
				// screen's currency, entry point and loyalty program. This activity stays open.
				CheckoutActivity.startCreditCheckout(
					this,
					event.credit(),
					userCurrencyType,
					entryPoint,
					event.price(),
					event.autoRenew(),
					event.campaign(),
					loyaltyProgram,
					event.amount(),
				)
			}
			is AddCreditEvent.PurchaseEvent -> handlePurchaseEvent(event)
		}
	}

	/**
	 * The entry point reported is always WALLET_BUTTON, whatever entryPoint holds.
	 */
	private fun handlePurchaseEvent(purchaseEvent: AddCreditEvent.PurchaseEvent) {
		analyticsTracker().trackCreditPurchase(
			purchaseEvent.campaign(),
			purchaseEvent.autoRenew(),
			loginController.isLoggedIn(),
			purchaseEvent.credit(),
			purchaseEvent.amount(),
			AnalyticsTracker.CreditEntryPoint.WALLET_BUTTON,
			loyaltyProgram?.operatorId,
			loyaltyProgram?.operatorName,
			loyaltyProgram?.title,
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = AddCreditBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Binding happens after setContentView, so binding is already set when render runs.
		viewModel.bind(this)

		// Load is posted on every onCreate, including recreation after rotation.
		EventBus.post(AddCreditIntent.Load, eventSubject)

		val passedCurrencyValue = if (BuildVersion.isTiramisu()) {
			intent.getSerializableExtra("currency_type", CurrencyType::class.java)
		} else {
			@Suppress("DEPRECATION")
			intent.getSerializableExtra("currency_type") as? CurrencyType
		}

		// With no currency extra the injected currency type stays.
		passedCurrencyValue?.let { userCurrencyType = it }

		setupToolbar()
		val toolbar = binding.toolbar.root
		setSupportActionBar(toolbar)
		toolbar.setTitle(StringRes.add_credit)
		toolbar.setNavigationIcon(DrawableRes.ic_arrow_back)
		// Each element P_2.b yields for the toolbar that is an o_2 is tinted black_aa. It then
		// refreshes its drawable state so the tint shows.
		for (child in P_2.b(toolbar)) {
			if (child is o_2) {
				child.imageTintList = ColorStateList.valueOf(
					ContextCompat.getColor(toolbar.context, ColorRes.black_aa),
				)
				child.refreshDrawableState()
			}
		}
		toolbar.setNavigationOnClickListener { onNavigationClicked() }

		val recyclerView = binding.recyclerView
		recyclerView.adapter = adapter
		// getDimension returns pixels as a float, and toInt truncates them, so 12.5 becomes 12.
		recyclerView.addItemDecoration(
			ItemSpacingDecoration(
				recyclerView.resources.getDimension(DimenRes.spacing).toInt(),
			),
		)
		val tvDisclaimer: TextView = binding.tvDisclaimer
		// The three links fill the placeholders of terms_of_service, and TextLinkifier turns the
		// result into tappable text.
		val termsHtml = getString(
			StringRes.terms_of_service,
			"https://parking.example/legal/prepaid-credit-terms",
			"https://parking.example/legal/terms-of-use",
			"https://parking.example/legal/privacy-policy",
		)
		TextLinkifier.linkify(tvDisclaimer, termsHtml)

		binding.purchaseButton.setOnClickListener { onSubmitClicked() }
		binding.autoRenewSwitch.setOnCheckedChangeListener(::onAutoRenewChanged)
	}

	override fun onDestroy() {
		viewModel.unbind(this)
		super.onDestroy()
	}

	private fun onSubmitClicked() {
		EventBus.post(AddCreditIntent.Submit, eventSubject)
	}

	private fun onAutoRenewChanged(notUsed: CompoundButton, enabled: Boolean) {
		EventBus.post(AddCreditIntent.AutoRenewChanged(enabled), eventSubject)
	}

	private fun onNavigationClicked() {
		// No result is set, so the caller receives the default RESULT_CANCELED without the error
		// extra.
		finish()
	}

	private fun createProgressDialog(): c_2 {
		return DialogHelper.createProgressDialog(this@AddCreditActivity)
	}
}
