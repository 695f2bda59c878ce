/*
 * Takes a business id, an email and an optional name and phone, and answers with a Flow of
 * SignInResult.
 */
package usecase

import kotlinx.coroutines.flow.Flow
import app.account.state.SignInResult

interface CreateBusinessProfileUseCase {
    fun createBusinessProfile(
        businessId: Long,
        businessName: String?,
        email: String,
        businessPhone: String?
    ): Flow<SignInResult>
}
