/*
 * Lets the user pick a currency and returns the choice to the caller. createIntent puts the
 * starting currency under the "currency_type" extra. On first creation, onCreate passes it to
 * CurrencyTypeSelectorFragment. onCurrencySelected returns the selection under the same key with
 * RESULT_OK and closes the activity.
 */
package com.ixlelix.android.ixlelix.checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixlelix.android.datamodel.Currency
import common.BaseActivity
import res.IdRes
import res.LayoutRes

class CurrencyTypeSelectorActivity : BaseActivity(), CurrencyTypeSelectorFragment.Listener {

    private var selectedCurrency: Currency = Currency.USD

    companion object {
        fun createIntent(currency: Currency, context: Context): Intent =
            Intent(context, CurrencyTypeSelectorActivity::class.java)
                .putExtra("currency_type", currency)
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.currency_selection)
        setToolbarTitle(IdRes.currencySelectionHeadline)

        // On a fresh start, a missing or non-Currency extra leaves no fragment shown. After
        // recreation, the existing fragment state is restored instead.
        if (savedInstanceState == null) {
            (intent.getSerializableExtra("currency_type") as? Currency)?.let { currency ->
                showFragment(CurrencyTypeSelectorFragment.newInstance(currency))
            }
        } else {
            restoreFragmentState()
        }
    }

    override fun onCurrencySelected(currency: Currency) {
        selectedCurrency = currency
        setResult(RESULT_OK, Intent().putExtra("currency_type", selectedCurrency))
        finish()
    }
}
