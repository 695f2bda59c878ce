/*
 * Invoked with a Long id; its outcome arrives as a ChangeResult Flow.
 */
package usecase

import app.account.state.ChangeResult
import kotlinx.coroutines.flow.Flow

interface DeleteBusinessProfileAction {
    operator fun invoke(id: Long): Flow<ChangeResult>
}
