/*
 * Collects an email address for checkout and hands it back to the caller in a result intent. A
 * FindAccountFragment delivers the address through onEmailEntered. On a first start with Auth0
 * disabled and no logged-in user, the activity also opens the hint picker supplied by
 * loginController. A credential picked there goes through the same onEmailEntered path, which sets
 * RESULT_OK and finishes.
 */
package com.ixlelix.android.ixlelix

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import auth.Auth0Helper
import com.google.android.gms.auth.api.credentials.Credential
import timber.log.Timber
import ui.BaseActivity

class CheckoutEmailActivity : BaseActivity(), FindAccountFragment.Listener {

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches the started state.
     */
    private val hintLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        handleHintResult(result)
    }

    private fun handleHintResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // The picked credential's id is passed on as the email, and a missing credential
            // leaves the screen open.
            val credential = result.data?.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
            credential?.let {
                onEmailEntered(it.id)
            }
        } else {
            // Cancelled or failed picks keep the screen open for manual entry; only a failed
            // launch of the picker is logged.
            val data = result.data
            if (data != null && data.hasExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_SEND_INTENT_EXCEPTION)) {
                Timber.d("Could not start hint picker Intent.")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        setBackgroundColor(R.id.root_layout, false)

        if (savedInstanceState == null) {
            replaceFragment(FindAccountFragment.newInstance())
        } else {
            setupArguments()
        }

        // Limited to the first start so that recreation does not reopen the picker; the !! throws
        // if hintPickerIntent returns null.
        if (savedInstanceState == null && !Auth0Helper.isEnabled(this)) {
            if (!loginController.isLoggedIn()) {
                val request = IntentSenderRequest.Builder(loginController.hintPickerIntent()!!.intentSender)
                    .build()

                hintLauncher.launch(request)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            androidx.core.app.h_2.e(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    // FindAccountFragment.Listener
    override fun onEmailEntered(email: String) {
        // Callers must read the email back with this exact fully qualified extra key.
        val returnIntent = Intent()
        returnIntent.putExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY", email)
        setResult(RESULT_OK, returnIntent)
        finish()
    }
}
