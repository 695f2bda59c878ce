/*
 * Shows the selected currency code and, when more than one currency is available, a button that
 * opens CurrencyTypeSelectorActivity so the user can pick another. The choice comes back through
 * the activity result launcher and goes to setSelectedCurrency, which updates the label, stores
 * the currency and notifies the listener. showCurrencyTypes may run before the view exists; in
 * that case the list is held in pendingCurrencyTypes and replayed in onViewCreated.
 */
package com.ixlelix.android.ixlelix

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlelix.android.datamodel.Currency
import com.ixlelix.android.ixlelix.checkout.CurrencyTypeSelectorActivity
import common.isAtLeastTiramisu
import databinding.CurrencyCellBinding

class CurrencyCellFragment : BaseFragment() {
    interface OnCurrencyChangedListener {
        fun onCurrencyChanged(currency: Currency)
    }

    /**
     * A choice is applied only when the result is RESULT_OK and carries a "currency_type" extra of
     * type Currency. A cancel or a missing extra leaves the current selection as it was.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val currency = it.data?.let { data ->
            if (isAtLeastTiramisu()) {
                data.getSerializableExtra("currency_type", Currency::class.java)
            } else {
                data.getSerializableExtra("currency_type") as? Currency
            }
        }
        if (it.resultCode == Activity.RESULT_OK && currency != null) {
            setSelectedCurrency(currency)
        }
    }
    private var pendingCurrencyTypes: List<Currency>? = null
    private var listener: OnCurrencyChangedListener? = null
    private lateinit var selectedCurrency: Currency

    private var binding: CurrencyCellBinding? = null
    private fun requireBinding(): CurrencyCellBinding = binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CurrencyCellBinding.inflate(inflater, null, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        // The launcher is registered when the fragment is constructed, so it is unregistered in
        // onDestroy rather than in onDestroyView.
        launcher.unregister()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        pendingCurrencyTypes?.let {
            pendingCurrencyTypes = null
            showCurrencyTypes(it)
        }
    }

    fun showCurrencyTypes(currencyTypes: List<Currency>) {
        if (binding == null) {
            // Only the latest list is kept; a call here overwrites any list that is already
            // pending.
            pendingCurrencyTypes = currencyTypes
            return
        }
        val binding = requireBinding()
        // One currency or none hides both the selector button and the tooltip group. For example,
        // [USD] hides them and [USD, EUR] shows the button.
        if (currencyTypes.size > 1) {
            binding.currencyTypeImageButton.visibility = View.VISIBLE
            binding.currencyTypeImageButtonContainer.setOnClickListener {
                // selectedCurrency must already be set through setSelectedCurrency before this
                // click, or reading the lateinit field throws.
                launcher.launch(CurrencyTypeSelectorActivity.getCallingIntent(selectedCurrency,
                    binding.root.context
                ))
            }
        } else {
            binding.currencyTypeImageButton.visibility = View.GONE
            binding.currencyTooltipViewGroup.visibility = View.GONE
        }
    }

    fun setSelectedCurrency(currency: Currency) {
        // The view must exist when this is called, because requireBinding throws while binding is
        // null.
        requireBinding().currencyCode.text = currency.currencyCode
        selectedCurrency = currency
        listener?.onCurrencyChanged(currency)
    }

    fun setListener(listener: OnCurrencyChangedListener) {
        this.listener = listener
    }
}
