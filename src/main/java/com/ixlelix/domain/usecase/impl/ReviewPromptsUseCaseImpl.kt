/*
 * Converts the repository's stream of review-prompt results into model form. On success, each list
 * in the map is converted prompt by prompt through ReviewPromptMapper, keeping the same keys and
 * list order. Error and empty results pass through unchanged. Each upstream emission produces
 * exactly one downstream emission.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.ReviewPromptMapper
import app.model2.ReviewPromptModel
import usecase.GetReviewPromptsUseCase
import com.ixlelix.repository.RepositoryResult
import com.ixlelix.repository.RepositoryResult.Empty
import com.ixlelix.repository.RepositoryResult.ErrorResult
import com.ixlelix.repository.RepositoryResult.SuccessResult
import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ReviewPromptsUseCaseImpl(private val repository: ReservationRepository) : GetReviewPromptsUseCase {

    override operator fun invoke(): Flow<RepositoryResult<Map<String, List<ReviewPromptModel>>>> =
        repository.getReviewPrompts().map { result ->
            when (result) {
                is SuccessResult -> SuccessResult(
                    response = result.response.mapValues { (_, prompts) ->
                        prompts.map { prompt -> ReviewPromptMapper.toModel(prompt) }
                    }
                )
                is ErrorResult -> result
                is Empty -> result
            }
        }
}
