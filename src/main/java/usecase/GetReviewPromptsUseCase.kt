/*
 * Flow of a RepositoryResult that wraps a map from String keys to ReviewPromptModel lists.
 */
package usecase

import app.model2.ReviewPromptModel
import com.ixlelix.repository.RepositoryResult
import kotlinx.coroutines.flow.Flow

interface GetReviewPromptsUseCase {
    operator fun invoke(): Flow<RepositoryResult<Map<String, List<ReviewPromptModel>>>>
}
