/*
 * Reuses the personal profile screen with isSecondaryFlow forced to true.
 */
package com.ixlelix.android.activity

class BusinessProfileActivity : PersonalProfileActivity() {

  override val isSecondaryFlow: Boolean
    get() = true
}
