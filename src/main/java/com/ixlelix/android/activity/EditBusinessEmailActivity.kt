/*
 * Reuses the email-edit screen for business receipts. It is launched with an action token; when
 * one is present, it shows the account-verified dialog, and it records a business-profile view on
 * each start.
 */
package com.ixlelix.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.EventTracker
import com.ixlelix.android.fragment.AccountVerifiedDialog
import com.ixlelix.android.fragment.EditEmailFragment

class EditBusinessEmailActivity : EditEmailActivity() {
    companion object {
        fun createIntent(context: Context, actionToken: String): Intent {
            return Intent(context, EditBusinessEmailActivity::class.java)
                .putExtra("action_token", actionToken)
        }
    }

    override fun getReceiptsType() = EditEmailFragment.EmailType.BUSINESS_RECEIPTS

    /**
     * Null when the activity was started without createIntent's token.
     */
    val actionToken: String? by lazy {
        intent.getStringExtra("action_token")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so a recreated activity that still holds the token shows the
        // dialog again.
        actionToken.also {
            if (it != null) {
                AccountVerifiedDialog.show(supportFragmentManager, false)
            }
        }
    }

    /**
     * Tracked on every start, including returns from the background.
     */
    override fun onStart() {
        super.onStart()
        eventTracker.trackScreenViewed(EventTracker.ScreenName.BUSINESS_PROFILE)
    }
}
