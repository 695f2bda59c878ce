/*
 * Hosts an email entry fragment, returns the chosen address to the caller as a RESULT_OK extra,
 * then finishes. Toolbar up navigates to the parent instead and sets no result.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.NavUtils
import com.ixlelix.android.fragment.EmailEntryFragment
import app.res2.LayoutRes
import app.res2.ResourceIds

class CheckoutEmailActivity : BaseActivity(), EmailEntryFragment.EmailSelectedListener {

    override fun onEmailSelected(email: String) {
        val intent = Intent()
        // Callers read the address back under this exact key string.
        intent.putExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY", email)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_fragment_host)
        setupToolbar(toolbarId = ResourceIds.toolbar, hideLogo = false)
        // Only a fresh start builds the entry fragment; a recreated activity keeps the restored
        // one and refreshes its title.
        if (savedInstanceState == null) {
            replaceFragment(EmailEntryFragment.newInstance())
        } else {
            restoreFragmentState()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Moves to the declared parent activity rather than finishing with a result, so
                // the caller receives no RESULT_OK.
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
