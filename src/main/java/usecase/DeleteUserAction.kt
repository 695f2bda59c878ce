/*
 * Suspending invoke with no arguments; its outcome arrives as a DeleteUserResult Flow.
 */
package usecase

import app.account.state.DeleteUserResult
import kotlinx.coroutines.flow.Flow

interface DeleteUserAction {
    suspend operator fun invoke(): Flow<DeleteUserResult>
}
