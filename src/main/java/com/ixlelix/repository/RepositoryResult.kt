/*
 * Models a repository call's outcome as exactly one of three cases: a typed success, an error with
 * optional details, or empty.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse

sealed class RepositoryResult<out T> {
    data class SuccessResult<out T>(val response: T) : RepositoryResult<T>() {
        override fun toString(): String = "Success(response=$response)"
    }

    /**
     * Using Nothing with covariant out T lets an error fit wherever any RepositoryResult<T> is
     * expected.
     */
    data class ErrorResult(val error: ErrorResponse?) : RepositoryResult<Nothing>() {
        override fun toString(): String = "Error(error=$error)"
    }

    object Empty : RepositoryResult<Nothing>()
}
