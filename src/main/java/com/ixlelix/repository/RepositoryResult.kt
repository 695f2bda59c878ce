package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse

/**
 * Sealed, so a when over these three cases needs no else.
 */
sealed class RepositoryResult {
    /**
     * Payload is untyped and may be null, so callers must cast it.
     */
    data class SuccessResult(val response: Any?) : RepositoryResult() {
        override fun toString(): String = "Success(response=$response)"
    }

    data class ErrorResult(val error: ErrorResponse?) : RepositoryResult() {
        override fun toString(): String = "Error(error=$error)"
    }

    object Empty : RepositoryResult()
}
