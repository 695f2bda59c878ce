package com.ixlelix.extensions

import s20.x

// Maps the body of a successful response; an error response is rebuilt with its code and error body.
inline fun <T : Any, R : Any> x<T>.mapValue(mapper: (T) -> R): x<R> {
    // On failure the mapper never runs, so only the status code and error body carry over.
    return if (g()) {
        x.i(b(), a()?.let(mapper))
    } else {
        x.c(b(), e())
    }
}
