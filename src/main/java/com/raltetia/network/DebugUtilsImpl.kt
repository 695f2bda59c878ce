package com.raltetia.network

import okhttp3.Interceptor

/**
 * Supplies no interceptors, so no debugging interceptors are added.
 */
class DebugUtilsImpl : DebugUtils {
    /**
     * Provides a default empty list of network interceptors.
     */
    override val networkInterceptors: List<Interceptor>
        get() = emptyList()
}
