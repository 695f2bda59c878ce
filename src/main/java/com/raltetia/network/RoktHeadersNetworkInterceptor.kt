/*
 * Copies each outgoing request into a new builder and passes a fixed series of name and value
 * pairs to the builder's a. It then sends the rebuilt request down the chain and returns that
 * response. The values come from the PartnerAppConfig and locale given at construction.
 */
package com.raltetia.network

import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.utilities.Utils

import okhttp3.Interceptor
import okhttp3.Response

public class RoktHeadersNetworkInterceptor internal constructor(
    private val appConfig: PartnerAppConfig,
    private val locale: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestBuilder = chain.request().newBuilder()
        newRequestBuilder.a("Accept", "application/json")
        newRequestBuilder.a("Content-Type", "application/json")
        newRequestBuilder.a("rokt-sdk-version", appConfig.roktSdkVersion)
        newRequestBuilder.a(
            "rokt-layout-schema-version",
            appConfig.dcuiVersion
        )
        newRequestBuilder.a("rokt-os-type", "Android")
        newRequestBuilder.a("rokt-os-version", appConfig.osVersion)
        // deviceName and appVersion go through Utils.stripNonAscii first, unlike the other config
        // values.
        newRequestBuilder.a(
            "rokt-device-model",
            Utils.stripNonAscii(appConfig.deviceName)
        )
        newRequestBuilder.a("rokt-package-name", appConfig.clientPackageName)
        newRequestBuilder.a(
            "rokt-package-version",
            Utils.stripNonAscii(appConfig.appVersion)
        )
        newRequestBuilder.a("rokt-tag-id", appConfig.roktTagId)
        newRequestBuilder.a("rokt-sdk-framework-type", appConfig.frameworkType)

        // mParticle specific
        appConfig.mParticleSdkVersion?.let {
            // Each mParticle pair is passed only when its config version is non-null; otherwise
            // that name is skipped.
            newRequestBuilder.a("rokt-mparticle-sdk-version", it)
        }
        appConfig.mParticleKitVersion?.let {
            newRequestBuilder.a("rokt-mparticle-kit-version", it)
        }
        newRequestBuilder.a("rokt-ui-locale", locale)
        // The rebuilt request is what proceeds, because chain.request() itself is not changed by
        // newBuilder.
        return chain.proceed(newRequestBuilder.build())
    }
}
