/*
 * Same email-edit screen, set to personal receipts.
 */
package com.ixlelix.android.activity

import com.ixlelix.android.fragment.EditEmailFragment

class EditPersonalEmailActivity : EditEmailActivity() {
    override fun getReceiptsType() = EditEmailFragment.EmailType.PERSONAL_RECEIPTS
}
