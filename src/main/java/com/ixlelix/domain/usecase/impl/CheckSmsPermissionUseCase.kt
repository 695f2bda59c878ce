/*
 * A suspending check of SMS permission for a phone number and its two consents.
 */
package com.ixlelix.domain.usecase.impl

interface CheckSmsPermissionUseCase {
    suspend fun checkSmsPermission(phoneNumber: String?, phoneConsent: Boolean, marketingConsent: Boolean)
}
