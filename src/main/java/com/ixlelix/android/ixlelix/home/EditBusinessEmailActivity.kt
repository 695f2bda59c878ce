/*
 * Business receipts variant of the email editor, which also sets the analytics source on every
 * start.
 */
package com.ixlelix.android.ixlelix.home

class EditBusinessEmailActivity : EditEmailActivity() {

    override val receiptType = EditEmailFragment.EmailType.BUSINESS_RECEIPTS

    override fun onStart() {
        super.onStart()
        analytics.setAnalyticsSource("business profile")
    }
}
