/*
 * Observes SMS permission for an enabled flag as a flow of SendVerificationEmailResult values.
 */
package com.ixlelix.domain.usecase.impl

import app.account.state.SendVerificationEmailResult
import kotlinx.coroutines.flow.Flow

interface ObserveSmsPermissionUseCase {
    fun observeSmsPermission(enabled: Boolean): Flow<SendVerificationEmailResult>
}
