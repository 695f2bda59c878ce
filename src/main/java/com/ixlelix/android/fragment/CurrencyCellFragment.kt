/*
 * Shows a row with the selected currency code. When more than one currency is offered, tapping it
 * opens a selector activity, and the currency it returns is applied. setCurrencyTypes can be
 * called before the view exists; the list is then held and applied again in onViewCreated.
 * selectCurrency sets the text, stores the selection and notifies the listener, and the picker
 * result goes through it as well.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlelix.android.activity.CurrencyTypeSelectorActivity
import com.ixlelix.android.datamodel.Currency
import app.res2.BuildChecks.isAtLeastTiramisu
import app.binding2.ImageTextRowBinding

class CurrencyCellFragment : BaseFragment() {

    private var binding: ImageTextRowBinding? = null

    private var listener: OnCurrencySelectedListener? = null

    /**
     * Must be set through selectCurrency before the row is tapped, or building the intent throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedCurrency: Currency

    private var pendingCurrencyTypes: List<Currency>? = null

    interface OnCurrencySelectedListener {
        fun onCurrencySelected(currency: Currency)
    }

    private val currencyPicker: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        val currency =
            if (data != null)
                // From API 33 the type-checked overload is used. Older versions use the deprecated
                // call with a safe cast, so a value of the wrong type gives null.
                if (isAtLeastTiramisu()) {
                    data.getSerializableExtra("currency_type", Currency::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getSerializableExtra("currency_type") as? Currency
                }
            else null
        // Both checks are needed, so a cancelled result or a missing extra changes nothing.
        if (result.resultCode == Activity.RESULT_OK && currency != null) {
            selectCurrency(currency)
        }
    }

    fun setOnCurrencySelectedListener(listener: OnCurrencySelectedListener) {
        this.listener = listener
    }

    fun setCurrencyTypes(currencyTypes: List<Currency>) {
        val localBinding = binding
        if (localBinding == null) {
            pendingCurrencyTypes = currencyTypes
            return
        }
        // For example, two currencies show the button and make the row clickable, while one or
        // none hides both the button and the tooltip.
        if (currencyTypes.size > 1) {
            localBinding.currencyTypeImageButton.visibility = View.VISIBLE
            localBinding.contentLayout.setOnClickListener {
                currencyPicker.launch(CurrencyTypeSelectorActivity.createIntent(selectedCurrency, localBinding.root.context))
            }
        } else {
            localBinding.currencyTypeImageButton.visibility = View.GONE
            localBinding.currencyTooltipViewGroup.visibility = View.GONE
        }
    }

    /**
     * API to set the selected currency. This is responsible for
     * notifying the `listener`.
     */
    fun selectCurrency(currency: Currency) {
        // Requires the view to exist, because binding is null after onDestroyView.
        binding!!.subtitleText.text = currency.currencyCode
        selectedCurrency = currency
        listener?.onCurrencySelected(currency)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root.
        return ImageTextRowBinding.inflate(inflater, null, false).also { binding = it }.root
    }

    override fun onDestroy() {
        currencyPicker.unregister()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared before the call; the binding now exists, so the list is applied instead of being
        // stored again.
        pendingCurrencyTypes?.let {
            pendingCurrencyTypes = null
            setCurrencyTypes(it)
        }
    }
}
