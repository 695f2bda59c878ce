package com.ixlelix.repository

import util.logThrowable

internal class RethrowingErrorHandler {

    // Logs the error, then rethrows it as is if it is already a repository error, else wraps it.
    fun handle(error: Throwable): Nothing {
        // The original error is logged before it may be replaced by a repository exception.
        logThrowable(error)
        throw when (error) {
            is GenericRepositoryException -> error
            else -> RepositoryException("")
        }
    }
}
