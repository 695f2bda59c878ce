/*
 * Hosts ExpenseMemoFragment and hands the memo text back to the caller as the "expense_memo_key"
 * result extra. The starting memo arrives under that same key and is passed to the fragment as an
 * argument. Saving and pressing back both end in onMemoSaved.
 */
package com.ixlelix.android.ixlelix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.h_2
import base.BaseActivity

class ExpenseMemoActivity : BaseActivity(), ExpenseMemoFragment.Listener {

    private var memoFragment: ExpenseMemoFragment? = null

    override fun onMemoSaved(memo: String) {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("expense_memo_key", memo)
        )
        finish()
    }

    override fun onBackPressed() {
        // Back still returns RESULT_OK, with the fragment's current memo, or with an empty string
        // when no fragment is found.
        onMemoSaved(memoFragment?.memo ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setupToolbar()
        // After recreation the fragment manager already holds the fragment, so it is looked up
        // instead of added again, which would stack a second copy.
        if (savedInstanceState != null) {
            restoreFragment()
            memoFragment = supportFragmentManager.fragments
                .filterIsInstance<ExpenseMemoFragment>().firstOrNull()
        } else {
            memoFragment =
                ExpenseMemoFragment.newInstance()
            memoFragment!!.arguments = Bundle().apply {
                putString(
                    "expense_memo_key",
                    intent.getStringExtra("expense_memo_key")
                )
            }
            addFragment(memoFragment!!)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                h_2.e(this)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
