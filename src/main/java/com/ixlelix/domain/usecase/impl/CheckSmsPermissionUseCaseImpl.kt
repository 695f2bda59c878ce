/*
 * Normalizes a phone number, looks up its stored SMS permission through the remote service, and
 * merges the new consents into it. An unverified result leads to a new request and a verified one
 * to an update that keeps earlier consents. Any other result, no consent given, or a number that
 * fails normalization ends the call with no write.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.repository.RemoteService
import smspermission.SmsPermissionResult
import smspermission.map
import com.ixlelix.domain.usecase.impl.CheckSmsPermissionUseCase
import usecase.CleanPhoneNumberUseCase

class CheckSmsPermissionUseCaseImpl(
    private val smsRepository: RemoteService,
    private val cleanPhoneNumberUseCase: CleanPhoneNumberUseCase,
) : CheckSmsPermissionUseCase {

    override suspend fun checkSmsPermission(phoneNumber: String?, phoneConsent: Boolean, marketingConsent: Boolean) {
        val cleanPhoneNumber = cleanPhoneNumberUseCase.normalizePhoneNumber(phoneNumber) ?: return
        val permissionInfo = smsRepository.fetchByToken(cleanPhoneNumber).let { map(it) }

        // The stored permission is only changed when at least one consent was given.
        if (phoneConsent || marketingConsent) {
            when (permissionInfo) {
                is SmsPermissionResult.Unverified -> {
                    smsRepository.submitRequest(
                        marketingConsent,
                        phoneConsent,
                        cleanPhoneNumber,
                    )
                }
                is SmsPermissionResult.Verified -> {
                    // Each flag is OR-ed with the stored one, so a consent already granted stays
                    // granted: stored marketing true with new marketing false still sends true.
                    smsRepository.updateRequest(
                        permissionInfo.token,
                        permissionInfo.hasMarketingConsent || marketingConsent,
                        permissionInfo.hasPhoneConsent || phoneConsent,
                        cleanPhoneNumber,
                    )
                }
                else -> {}
            }
        }
    }
}
