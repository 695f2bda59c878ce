/*
 * Suspending check mapping a raw phone number input to the sms package's SmsPermissionResult.
 */
package usecase

import sms.SmsPermissionResult

interface GetSmsPromoStatusUseCase {
    suspend fun checkSmsPermission(phoneNumberInput: String): SmsPermissionResult
}
