/*
 * Lets the user choose between CAD and USD with two radio buttons and sends the confirmed choice
 * to the host activity. The current choice lives in selectedCurrencyType. It is seeded from saved
 * state or the creation argument, changed by radio taps and saved again on state save. Confirming
 * notifies the host, if it implements CurrencyListener, and then finishes the activity.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.FilterOptionsBinding
import com.ixlelix.android.datamodel.Currency
import res.ResourceIds

class CurrencyPickerFragment : BaseFragment() {
    /**
     * Implemented by the host activity to receive the confirmed currency.
     */
    interface CurrencyListener {
        fun onCurrencySelected(currency: Currency)
    }

    /**
     * Set in onViewCreated before any click handler can run.
     */
    private lateinit var selectedCurrencyType: Currency
    private var listener: CurrencyListener? = null
    private lateinit var binding: FilterOptionsBinding

    companion object {
        fun newInstance(currency: Currency): CurrencyPickerFragment {
            val fragment = CurrencyPickerFragment()
            val args = Bundle()
            // The key "currency_type" is read back in onViewCreated when no saved selection
            // exists.
            args.putSerializable("currency_type", currency)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getToolbarTitleRes(): Int {
        return ResourceIds.currencyPickerTitle
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CurrencyListener) {
            // A host that does not implement the interface is ignored, and confirming then only
            // finishes the activity.
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FilterOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved selection wins over the argument, so the user's pick survives recreation. If
        // neither bundle holds a value, the cast of null throws.
        selectedCurrencyType = (savedInstanceState?.getSerializable("selected_currency_type")
            ?: arguments?.getSerializable("currency_type")) as Currency
        updateCheckedState()
        binding.secondRadioButton.setOnClickListener { onUsdClicked() }
        binding.firstRadioButton.setOnClickListener { onCadClicked() }
        binding.actionButton.setOnClickListener { onConfirmClicked() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State can be saved before onViewCreated has run, and reading the property unset would
        // throw.
        if (::selectedCurrencyType.isInitialized) {
            outState.putSerializable("selected_currency_type", selectedCurrencyType)
        }
    }

    private fun onUsdClicked() {
        selectedCurrencyType = Currency.USD
        updateCheckedState()
    }

    private fun onCadClicked() {
        selectedCurrencyType = Currency.CAD
        updateCheckedState()
    }

    private fun onConfirmClicked() {
        listener?.onCurrencySelected(selectedCurrencyType)
        // Finishes the host whether or not a listener was told.
        activity?.finish()
    }

    private fun updateCheckedState() {
        binding.firstRadioButton.setChecked(selectedCurrencyType == Currency.CAD)
        // The second button is set from the first, so exactly one is checked. Any value other than
        // CAD checks the second button.
        binding.secondRadioButton.setChecked(!binding.firstRadioButton.isChecked)
    }
}
