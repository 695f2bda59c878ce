package com.ixlelix.extensions

import retrofit2.Response

// Maps the body of a successful response; an error response is rebuilt with its code and error body.
inline fun <T : Any, R : Any> Response<T>.mapValue(mapper: (T) -> R): Response<R> {
    // On failure the mapper never runs, so only the status code and error body carry over.
    return if (isSuccessful) {
        Response.success(code(), body()?.let(mapper))
    } else {
        Response.error(code(), errorBody())
    }
}
