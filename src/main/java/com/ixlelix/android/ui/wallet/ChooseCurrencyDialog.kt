/*
 * Shows a bottom sheet for choosing USD or CAD. Radio toggles and row taps post SelectCurrency
 * into eventSubject, and the buttons post Confirm or Dismiss. The injected view model is bound in
 * onAttach, and it answers with ChooseCurrencyState for render and ChooseCurrencyEvent for
 * handleEvent. A CurrencySelected event closes the sheet and hands the currency to the listener
 * given at construction.
 */
package com.ixlelix.android.ui.wallet

import core.DialogRes
import core.StringRes
import mvi.ActivityEventSink
import mvi.ContactEvent
import mvi.EventBus
import mvi.MviState
import Ie.b_2
import databinding.ChooseCurrencyBinding
import viewmodels.ChooseCurrencyViewModel
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.model.CurrencyType
import fragments.FragmentEventSink
import intents.ChooseCurrencyIntent
import viewevents.ChooseCurrencyEvent
import viewstates.ChooseCurrencyState
import javax.inject.Inject

/**
 * The listener defaults to doing nothing, so a dialog built without one just closes on selection.
 */
class ChooseCurrencyDialog(
	private val currencySelectedListener: (CurrencyType) -> Unit = {},
) : BottomSheetDialogFragment(),
	ActivityEventSink,
	FragmentEventSink {

	// This must be set before onAttach runs, because bind is called there.
	@Inject
	lateinit var viewModel: ChooseCurrencyViewModel

	private val eventSubject = b_2.b0<ChooseCurrencyIntent>()

	override val events = eventSubject.C()

	private lateinit var binding: ChooseCurrencyBinding

	companion object {
		fun createDialog(currencySelectedListener: (CurrencyType) -> Unit) = ChooseCurrencyDialog(currencySelectedListener)
	}

	@Override
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), getTheme())

	@Override
	override fun getTheme(): Int = DialogRes.bottom_sheet

	private fun selectCurrency(currencyType: CurrencyType) {
		EventBus.post(ChooseCurrencyIntent.SelectCurrency(currencyType), eventSubject)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Binding happens before onCreateView. render writes to binding, so it can only run once
		// onCreateView has set it.
		viewModel.bind(this)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = ChooseCurrencyBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		// Both onDestroyView and onDetach unbind, so a normal close calls unbind twice.
		viewModel.unbind(this)
		super.onDestroyView()
	}

	@Override
	override fun onDetach() {
		super.onDetach()
		viewModel.unbind(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.confirmButton.setOnClickListener(::onConfirmClicked)
		binding.dismissButton.setOnClickListener(::onDismissClicked)
		binding.usdRow.title.text = getString(StringRes.title_usd)
		binding.cadRow.title.text = getString(StringRes.title_cad)
		binding.usdRow.subtitle.text = getString(StringRes.subtitle_usd)
		binding.cadRow.subtitle.text = getString(StringRes.subtitle_cad)
		binding.usdRow.radio.setOnCheckedChangeListener(::onUsdChecked)
		binding.cadRow.radio.setOnCheckedChangeListener(::onCadChecked)
		// Tapping anywhere on a row selects that currency, even without touching the radio itself.
		binding.usdRow.root.setOnClickListener(::onUsdClicked)
		binding.cadRow.root.setOnClickListener(::onCadClicked)
	}

	private fun onDismissClicked(view: View) {
		EventBus.post(ChooseCurrencyIntent.Dismiss, eventSubject)
	}

	private fun onConfirmClicked(view: View) {
		EventBus.post(ChooseCurrencyIntent.Confirm, eventSubject)
	}

	private fun onUsdChecked(checkbox: CompoundButton, checked: Boolean) {
		// Unchecking is ignored, so only the newly checked currency is posted.
		if (checked) selectCurrency(CurrencyType.USD)
	}

	private fun onCadChecked(checkbox: CompoundButton, checked: Boolean) {
		if (checked) selectCurrency(CurrencyType.CAD)
	}

	private fun onUsdClicked(view: View) {
		selectCurrency(CurrencyType.USD)
	}

	private fun onCadClicked(view: View) {
		selectCurrency(CurrencyType.CAD)
	}

	@Override
	override fun render(state: MviState) = render(state as ChooseCurrencyState)

	fun render(state: ChooseCurrencyState) {
		when (state) {
			is ChooseCurrencyState.Loaded -> {
				// Setting isChecked programmatically also fires the radio listeners, so a true
				// value posts SelectCurrency once more.
				binding.usdRow.radio.isChecked = state.usdChecked()
				binding.cadRow.radio.isChecked = state.cadChecked()
				binding.confirmButton.isEnabled = state.confirmEnabled()
			}
		}
	}

	@Override
	override fun handleEvent(event: ContactEvent) = handleEvent(event as ChooseCurrencyEvent)

	fun handleEvent(event: ChooseCurrencyEvent) {
		when (event) {
			is ChooseCurrencyEvent.CurrencySelected -> {
				// The sheet closes before the listener receives the chosen currency.
				dismiss()
				currencySelectedListener(event.currency())
			}
			is ChooseCurrencyEvent.Dismiss -> dismiss()
		}
	}
}
