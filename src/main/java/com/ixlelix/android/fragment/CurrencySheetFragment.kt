/*
 * Lets the user choose between USD and CAD in a bottom sheet, following an action, state and event
 * loop. Taps and radio checks become CurrencyAction values pushed into selectionRelay, and the
 * injected view model reads them through events. The view model answers with renderState, which
 * sets the radios and the button, and with handleEvent for one-time outcomes. It is attached in
 * onAttach and detached in onDestroyView and onDetach. A finished selection dismisses the sheet
 * and then passes the currency to the callback given at construction.
 */
package com.ixlelix.android.fragment

import injection.Injectable
import javax.inject.Inject
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.viewmodel.CurrencySelectionViewModel
import mvi.StateEventHandler as EventHandler
import mvi.EventBus
import app.binding2.ActionRowBinding
import app.di2.DialogStyleProvider
import app.checkout.event.SelectionEvent
import app.state.CurrencyState
import app.res2.R
import io.reactivex.rxjava3.core.Observable
import app.actions.CurrencyAction
import mvi.Action2
import subjects.ActionSubject

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor. The
 * fragment manager uses that constructor when it recreates the sheet, and such an instance gets
 * the empty callback.
 */
class CurrencySheetFragment(
    private val currencySelectedListener:(CurrencyType) -> Unit = {}
) : BottomSheetDialogFragment(),
        EventHandler<CurrencyAction, CurrencyState, SelectionEvent>,
        DialogStyleProvider, Injectable {

    private val selectionRelay = ActionSubject.create<CurrencyAction>()
    // The relay stays private, so only this fragment's click and check handlers push actions into
    // it.
    private val selectionEvents = selectionRelay.hide()

    override val events: Observable<Action2> get() {
        // The map widens each CurrencyAction to Action2, as the events property of the handler
        // interface requires.
        return selectionEvents.map<Action2> { it }
    }

    override fun handleEvent(event: SelectionEvent) {
        when(event) {
            is SelectionEvent.FinishSelection -> {
                // The sheet closes before the callback runs, so the callback sees an already
                // dismissed sheet.
                dismiss()
                currencySelectedListener(event.currencyType)

            }
            is SelectionEvent.Close -> {
                dismiss()
            }
        }
    }

    override fun renderState(state: CurrencyState) {
        when(state){
            is CurrencyState.CurrencySelectedState ->{
                // Checking a radio here also fires its change listener from onViewCreated, which
                // sends ChooseCurrencyType again for that currency.
                binding.trailing.radioButton.isChecked = state.isUsdSelected
                binding.expandedHeaderEnd.radioButton.isChecked= state.isCadSelected
                binding.disconnectButton.isEnabled = state.isSelectEnabled
            }
        }
    }

    override fun getTheme(): Int = R.style.Theme_CurrencySheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    @Inject
    lateinit var viewModel: CurrencySelectionViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // viewModel must already be injected when this runs, or reading the lateinit property
        // throws.
        viewModel.attachView(this)
    }

    private lateinit var binding: ActionRowBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActionRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        viewModel.detach(this)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.detach(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The disconnect button sends CurrencyDismissed and the left header sends CurrencyLoaded;
        // the view model decides what each one does.
        binding.disconnectButton.setOnClickListener(this::onOptionOneClicked)
        binding.expandedHeaderLeft.setOnClickListener(this::onOptionTwoClicked)

        binding.trailing.titleView.text =  getString(R.string.usd_sheet_title)
        binding.expandedHeaderEnd.titleView.text =  getString(R.string.cad_sheet_title)

        binding.trailing.descriptionView.text = getString(R.string.usd_sheet_subtext)
        binding.expandedHeaderEnd.descriptionView.text = getString(R.string.cad_sheet_subtext)

        // Only a change to checked sends an action, so a radio being unchecked sends nothing.
        binding.trailing.radioButton.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                selectCurrency(CurrencyType.USD)
            }
        }

        binding.expandedHeaderEnd.radioButton.setOnCheckedChangeListener{ _, isChecked ->
            if(isChecked){
                selectCurrency(CurrencyType.CAD)
            }
        }

        // Tapping a whole row sends the same action as checking its radio.
        binding.trailing.root.setOnClickListener{selectCurrency(CurrencyType.USD)}

        binding.expandedHeaderEnd.root.setOnClickListener{selectCurrency(CurrencyType.CAD)}

    }

    private fun selectCurrency(type: CurrencyType){
        // Every selection goes through EventBus into selectionRelay, so the view model receives it
        // as one of the events.
        EventBus.send(CurrencyAction.ChooseCurrencyType(type), selectionRelay)
    }

    private fun onOptionOneClicked(view: View) {
        EventBus.send(CurrencyAction.CurrencyDismissed, selectionRelay)
    }

    private fun onOptionTwoClicked(view: View) {
        EventBus.send(CurrencyAction.CurrencyLoaded, selectionRelay)
    }

    companion object {
        fun newInstance(
                currencySelectedListener: ((CurrencyType) -> Unit)
        ) = CurrencySheetFragment(currencySelectedListener)
    }
}
