package com.raltetia.network

import okhttp3.Interceptor

/**
 * Implementations supply interceptors to add to network clients for debugging.
 */
interface DebugUtils {
    /**
     * Provides a list of network interceptors for debugging purposes.
     * Interceptors can be used to modify requests/responses or log network calls.
     */
    val networkInterceptors: List<Interceptor>
}
