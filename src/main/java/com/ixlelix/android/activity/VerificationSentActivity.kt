/*
 * Shows one row naming the email address from the intent extra; tapping the leading icon closes
 * the screen.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.binding2.IconRowBinding2
import app.res2.ResourceIds2

class VerificationSentActivity : BaseActivity() {
    override val titleResId: Int? = Activity.RESULT_OK

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = IconRowBinding2.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // The address comes from the same extra key used by VerificationLinkExpiredActivity.
        binding.leadingText.text =
            getString(ResourceIds2.email_sent_to, intent.getStringExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY"))
        binding.leadingIcon.setOnClickListener(::onBackClick)
    }
}
