/*
 * Turns the current user's credit history, observed from the user repository, into a stream of
 * display results. An empty list becomes Empty. A non-empty list becomes Success, with each entry
 * mapped through CreditHistoryMapper using the currency formatter and one shared date format. Any
 * exception raised while the flow is collected becomes a single Error emission.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.repository.MessageException
import com.ixlelix.repository.UserRepository
import credit.CreditHistoryMapper
import credit.CreditHistoryResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import usecase.CreditHistoryAction
import java.text.DateFormat

class CreditHistoryUseCase(
    private val userRepository: UserRepository,
    private val priceFormatter: CurrencyFormatter,
) : CreditHistoryAction {

    /**
     * Built once per use case instance and reused for every entry that gets mapped.
     */
    private val dateFormat: DateFormat = DateFormatter.getFormat(DateFormatter.DATE_FULL_MONTH_YEAR)

    override suspend fun invoke(): Flow<CreditHistoryResult> =
        userRepository.observeCreditHistory(userId = userRepository.getUserId())
            .map { creditHistory ->
                when {
                    creditHistory.isEmpty() -> CreditHistoryResult.Empty
                    else -> CreditHistoryResult.Success(
                        data = creditHistory.map { CreditHistoryMapper.map(it, priceFormatter, dateFormat) }
                    )
                }
            }
            .catch { error ->
                // Only repository message errors carry a user-facing message
                val message = when (error) {
                    is MessageException -> error.message
                    else -> null
                }
                // After this emission the flow completes, so later changes to the history are no
                // longer observed.
                emit(CreditHistoryResult.Error(message))
            }
}
