/*
 * Non-suspending Flow of OperationResult for a user id and email; invoke forwards to updateEmail.
 */
package usecase

import app.account.state.OperationResult
import kotlinx.coroutines.flow.Flow

interface UpdateEmailUseCase {
    fun updateEmail(userId: Long, email: String): Flow<OperationResult>

    operator fun invoke(userId: Long, email: String): Flow<OperationResult> = updateEmail(userId, email)
}
