/*
 * Derives the SMS promo display state from a permission check. The phone number is passed to
 * GetSmsPromoStatusUseCase, and the type of the returned result picks one of four fixed
 * combinations of the showPrompt, isFeatureEnabled and isPromoOnly flags.
 */
package com.ixlelix.domain.usecase.impl

import usecase.GetSmsPromoStatusUseCase
import usecase.SmsPromoStatusStateUseCase
import sms.SmsPermissionResult
import sms.SmsPromoStatus

internal class SmsPromoStatusStateUseCaseImpl(
    private val getSMSPromoStatusUseCase: GetSmsPromoStatusUseCase
) : SmsPromoStatusStateUseCase {

    override suspend fun getSmsPromoStatusState(phoneNumber: String): SmsPromoStatus {
        // Unknown, Granted and Partial each get their own state, while any other result, including
        // the Error returned for an invalid number, falls through to the default.
        return when(val permissionResult = getSMSPromoStatusUseCase.checkSmsPermission(phoneNumber)) {
            is SmsPermissionResult.Unknown -> createSmsPromoStatusForUnknown()
            is SmsPermissionResult.Granted -> createSmsPromoStatusForGranted()
            is SmsPermissionResult.Partial -> createSmsPromoStatusForPartial(permissionResult)
            else -> createDefaultSmsPromoStatus()
        }
    }

    /**
     * Unknown hides the prompt and disables the feature, but it is the only case that sets
     * isPromoOnly to true.
     */
    private fun createSmsPromoStatusForUnknown(): SmsPromoStatus {
        return SmsPromoStatus(
                showPrompt = false,
                isFeatureEnabled = false,
                isPromoOnly = true
        )
    }

    /**
     * Granted always shows the prompt with the feature enabled.
     */
    private fun createSmsPromoStatusForGranted(): SmsPromoStatus {
        return SmsPromoStatus(
                showPrompt = true,
                isFeatureEnabled = true,
                isPromoOnly = false
        )
    }

    /**
     * The feature is enabled, and the prompt shows only when permission is missing, so
     * hasPermission = true gives showPrompt = false.
     */
    private fun createSmsPromoStatusForPartial(partialResult: SmsPermissionResult.Partial): SmsPromoStatus {
        val showPrompt = !partialResult.hasPermission
        return SmsPromoStatus(
                showPrompt = showPrompt,
                isFeatureEnabled = true,
                isPromoOnly = false
        )
    }

    /**
     * All three flags are false here, which is what Error and any other unmatched result receive.
     */
    private fun createDefaultSmsPromoStatus(): SmsPromoStatus {
        return SmsPromoStatus(
                showPrompt = false,
                isFeatureEnabled = false,
                isPromoOnly = false
        )
    }
}
