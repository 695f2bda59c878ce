/*
 * Turns any throwable into an ErrorResponse holding its message, or a fixed fallback text when it
 * has none, and emits it as an ErrorResult.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import kotlinx.coroutines.flow.FlowCollector

internal object ErrorResponseHandler {

  suspend fun FlowCollector<RepositoryResult<Nothing>>.handle(throwable: Throwable) {
    val result = ErrorResponse()
    result.messages = listOf(throwable.message ?: "Unknown error trying to retrieve review prompts")
    emit(RepositoryResult.ErrorResult(result))
  }

}
