/*
 * Checks SMS permission for a phone number. The input is normalized first, and only a non-null
 * normalized number is sent to the remote service. The mapper then converts the service's response
 * into a permission result.
 */
package com.ixlelix.domain.usecase.impl

import usecase.CleanPhoneNumberUseCase
import usecase.GetSmsPromoStatusUseCase
import com.ixlelix.repository.RemoteService
import sms.SmsPermissionMapper
import sms.SmsPermissionResult

class GetSmsPromoStatusUseCaseImpl(
    private val smsRepository: RemoteService,
    private val cleanPhoneNumber: CleanPhoneNumberUseCase
) : GetSmsPromoStatusUseCase {

    companion object {
        private const val DEFAULT_ERROR_CODE = 500
        private const val ERROR_MESSAGE = "Invalid phone number"
    }

    override suspend fun checkSmsPermission(phoneNumberInput: String): SmsPermissionResult {
        val cleanedNumber: String? = cleanPhoneNumber.normalizePhoneNumber(phoneNumberInput)

        // If normalization returns null, there is no remote call and the result is Error(500,
        // "Invalid phone number").
        return cleanedNumber?.let { number ->
            SmsPermissionMapper.toResult(smsRepository.fetchByToken(number))
        } ?: SmsPermissionResult.Error(DEFAULT_ERROR_CODE, ERROR_MESSAGE)
    }
}
