/*
 * Adds a fixed build User-Agent, a JSON Accept header and a dated IxleLix-Version header to each
 * request. When the config enables crash reporting, it also adds an sh-client-fingerprint header
 * holding the tracker's user email. It then logs at debug level and proceeds with the rebuilt
 * request.
 */
package com.ixlelix.android.network.di

import app.analytics.EventTracker
import app.config.AppConfig
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class UserAgentInterceptor(
    private val environment: AppConfig,
    private val ixleLixAnalytics: EventTracker
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestWithUserAgent = originalRequest
            .newBuilder()
            .addHeader("User-Agent", "android-native-build-36444")
            .addHeader("Accept", "application/json")
            .addHeader("IxleLix-Version", "2025-04-28")
            .apply {
                if (environment.isCrashReportingEnabled) {
                    addHeader("sh-client-fingerprint", ixleLixAnalytics.userEmail)
                }
            }
            .build()
        Timber.d("Interceptor was executed")
        return chain.proceed(requestWithUserAgent)
    }
}
