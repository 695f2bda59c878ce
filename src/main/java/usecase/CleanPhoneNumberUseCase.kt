/*
 * Suspending contract turning a nullable phone number string into a nullable result.
 */
package usecase

interface CleanPhoneNumberUseCase {
    suspend fun normalizePhoneNumber(number: String?): String?
}
