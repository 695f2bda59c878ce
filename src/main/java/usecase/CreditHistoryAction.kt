/*
 * Callable with no arguments; it suspends and returns a Flow of CreditHistoryResult.
 */
package usecase

import credit.CreditHistoryResult
import kotlinx.coroutines.flow.Flow

interface CreditHistoryAction {
    suspend operator fun invoke(): Flow<CreditHistoryResult>
}
