/*
 * Suspending lookup turning a phone number into the three flags of an SmsPromoStatus.
 */
package usecase

import sms.SmsPromoStatus

interface SmsPromoStatusStateUseCase {
    suspend fun getSmsPromoStatusState(phoneNumber: String): SmsPromoStatus
}
