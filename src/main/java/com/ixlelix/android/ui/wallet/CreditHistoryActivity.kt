/*
 * Hosts the credit history screen, creating CreditHistoryFragment only on first launch and
 * restoring it after recreation.
 */
package com.ixlelix.android.ui.wallet

import core.IdRes
import core.LayoutRes
import android.os.Bundle
import base.BaseActivity

class CreditHistoryActivity : BaseActivity() {

	@Override
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(LayoutRes.credit_history)

		this.setupToolbar(IdRes.toolbar_container)

		if (null == savedInstanceState) {
			// This is null when the launch intent has no fromScreen extra.
			val fromScreen = intent.getStringExtra("fromScreen")
			val fragment = CreditHistoryFragment.newInstance(fromScreen)
			showFragment(fragment)
		} else {
			restoreFragment()
		}
	}
}
