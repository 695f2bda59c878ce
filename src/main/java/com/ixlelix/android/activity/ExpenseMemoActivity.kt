/*
 * Hosts a memo-editing fragment and returns its text to the caller as a RESULT_OK result under
 * "expense_memo_key". The memo from the launching intent goes to the fragment as an argument. When
 * the user presses back, or when the fragment reports an update through MemoUpdatedListener, the
 * current text is put into a result intent and the activity finishes.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.NavUtils
import com.ixlelix.android.fragment.ExpenseMemoFragment2
import com.ixlelix.android.util.registerBackCallback
import res.R

class ExpenseMemoActivity : BaseActivity(), ExpenseMemoFragment2.MemoUpdatedListener {

    private var memoFragment: ExpenseMemoFragment2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Routes back presses to handleBackPressed, so leaving with back returns the memo instead
        // of a cancelled result.
        registerBackCallback(this, ::handleBackPressed)
        setContentView(R.layout.activity)
        initToolbar()
        if (savedInstanceState == null) {
            // The fragment is created only on a fresh start. After recreation the restored
            // fragment keeps the memo and memoFragment is looked up again.
            memoFragment = ExpenseMemoFragment2.newInstance().apply {
                arguments = Bundle().apply {
                    putString("expense_memo_key",
                        intent.getStringExtra("expense_memo_key")
                    )
                }
            }
            showFragment(memoFragment!!)
        } else {
            memoFragment = supportFragmentManager.fragments
                .filterIsInstance<ExpenseMemoFragment2>().firstOrNull()
            refreshToolbarTitle()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // Up navigation leaves without calling setResult, unlike back, so the caller gets no
            // memo this way.
            NavUtils.navigateUpFromSameTask(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    private fun handleBackPressed() {
        // If no fragment was found after recreation, the result carries an empty memo.
        val memo = memoFragment?.getMemoText() ?: ""
        onMemoUpdated(memo)
    }

    override fun onMemoUpdated(memo: String) {
        val returnIntent = Intent().apply {
            putExtra("expense_memo_key", memo)
        }
        // The result is RESULT_OK even for an empty memo, and finish means the first update ends
        // the screen.
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }
}
