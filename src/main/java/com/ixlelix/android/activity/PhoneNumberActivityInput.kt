/*
 * Bundles a phone number, the analytics screen name and a helper-text flag with optional operator,
 * SMS and terms and privacy link settings.
 */
package com.ixlelix.android.activity

import app.analytics.EventTracker

data class PhoneNumberActivityInput(
    val phoneNumber: String?,
    val currentScreen: EventTracker.ScreenName,
    val showHelperText: Boolean,
    val operatorName: String? = null,
    val operatorSendSmsMessage: Boolean = false,
    val termsUrl: String? = null,
    val privacyPolicyUrl: String? = null
)
