/*
 * Email editor variant that edits the personal receipts email.
 */
package com.ixlelix.android.ixlelix.home

class EditPersonalEmailActivity : EditEmailActivity() {

    override val receiptType = EditEmailFragment.EmailType.PERSONAL_RECEIPTS
}
