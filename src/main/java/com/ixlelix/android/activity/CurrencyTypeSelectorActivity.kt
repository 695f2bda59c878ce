/*
 * Lets the user pick a currency and returns it to the caller. The caller passes the current
 * currency, and the fragment reports the choice back under the same "currency_type" key with
 * RESULT_OK.
 */
package com.ixlelix.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.datamodel.Currency
import com.ixlelix.android.fragment.CurrencyPickerFragment

class CurrencyTypeSelectorActivity : BaseActivity(), CurrencyPickerFragment.CurrencyListener {

    /**
     * Defaults to USD and is replaced just before the result is sent.
     */
    private var selectedCurrency: Currency = Currency.USD

    override fun onCurrencySelected(currency: Currency) {
        selectedCurrency = currency
        setResult(RESULT_OK, Intent().putExtra("currency_type", selectedCurrency))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.container)
        setupToolbar(ResourceIds.toolbar)
        // If the extra is missing or not a Currency, no picker fragment is shown.
        if (savedInstanceState == null) {
            (intent.getSerializableExtra("currency_type") as? Currency)?.let {
                showFragment(CurrencyPickerFragment.newInstance(it))
            }
        } else {
            refreshToolbarTitle()
        }
    }

    companion object {
        /**
         * Writes the same key that onCreate reads and that the result uses.
         */
        fun createIntent(currency: Currency, context: Context): Intent {
            val intent = Intent(
                context,
                CurrencyTypeSelectorActivity::class.java
            )
            intent.putExtra("currency_type", currency)
            return intent
        }
    }
}
