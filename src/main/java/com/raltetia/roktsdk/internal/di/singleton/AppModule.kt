/*
 * Registers the SDK's shared objects in a dependency container. Each provider lambda builds one
 * object from values it resolves through `it.get`. Lookups are keyed by class, plus a name for
 * plain values such as the base URL, the request timeout and the debug flag. The constructor's
 * base URL and app configuration flow into those providers and into the HTTP client's header
 * interceptor. The request handlers, font manager and session handler are all wired onto the same
 * PreferenceUtil, SchedulerProvider, InitStatus, Logger and DiagnosticsRequestHandler
 * registrations.
 */
package com.raltetia.roktsdk.internal.di.singleton

import android.content.Context
import android.os.Build

import com.google.gson.Gson
import com.raltetia.core.di.Factory
import com.raltetia.core.di.Module
import com.raltetia.roktsdk.internal.api.RoktAPI
import com.raltetia.roktsdk.internal.requestutils.CloseRequestHandler
import com.raltetia.roktsdk.internal.requestutils.DiagnosticsRequestHandler
import com.raltetia.roktsdk.internal.requestutils.EventRequestHandler
import com.raltetia.roktsdk.internal.requestutils.ExecuteRequestHandler
import com.raltetia.roktsdk.internal.requestutils.InitRequestHandler
import com.raltetia.roktsdk.internal.requestutils.InitStatus
import com.raltetia.roktsdk.internal.requestutils.SchedulerProvider
import com.raltetia.roktsdk.internal.requestutils.SessionHandler
import com.raltetia.roktsdk.internal.util.AssetUtil
import com.raltetia.roktsdk.internal.util.DebugUtils
import com.raltetia.roktsdk.internal.util.DebugUtilsImpl
import com.raltetia.roktsdk.internal.util.FontManager
import com.raltetia.roktsdk.internal.util.Logger
import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.util.TimeProvider
import com.raltetia.roktsdk.internal.util.Utils
import com.raltetia.roktsdk.internal.widget.ActivityObserver
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

/**
 * All registrations happen in the init block, so a new AppModule is fully populated once
 * construction returns; baseUrl and appConfig are captured by the provider lambdas and the
 * interceptor, not copied.
 */
class AppModule(
    private val baseUrl: String,
    private val appConfig: RoktAppConfig
) : Module() {

    companion object {
        /**
         * A single Gson held on the companion, reached as AppModule.gson rather than through the
         * container, so every caller shares one instance.
         */
        val gson: Gson = Gson()
    }

    init {
        // Makes the DebugUtils interface resolve to whatever the DebugUtilsImpl registration
        // yields. The Factory lambda only runs when DebugUtils is requested, which is why
        // DebugUtilsImpl can be registered after it.
        provide(
            DebugUtils::class.java,
            Factory { it.get(DebugUtilsImpl::class.java) },
            null
        )

        provideModuleScoped(DebugUtilsImpl::class.java, null, false) { DebugUtilsImpl() }

        // Context is the application from the config, so objects built from it hold the
        // application rather than any activity.
        provideModuleScoped(Context::class.java) { appConfig.application }

        // Plain values such as this String are looked up by class plus name; a caller must ask for
        // "BaseUrl" exactly, or it gets a different key.
        provideModuleScoped(String::class.java, "BaseUrl", false) { baseUrl }

        provideModuleScoped(RoktAppConfig::class.java, null, false) { appConfig }

        // Keyed by the boxed Long class, so consumers must ask with Long::class.javaObjectType and
        // "RequestTimeoutMillis", as the handlers below do. 9000L is 9 seconds, apart from the
        // client's own 30-second settings.
        provideModuleScoped(Long::class.javaObjectType, "RequestTimeoutMillis", false) {
            9000L
        }

        // Fixed at false here, and it is the only source of the flag the Logger gets below.
        provideModuleScoped(Boolean::class.javaObjectType, "DebugBuild", false) { false }

        provideModuleScoped(Logger::class.java, null, false) {
            Logger(it.get(Boolean::class.javaObjectType, "DebugBuild"))
        }

        provideModuleScoped(OkHttpClient::class.java, null, false) {
            // The client reads DebugUtils and Logger from the container, so those registrations
            // feed both its debug interceptors and its request logging.
            provideNetworkClient(it.get(DebugUtils::class.java), it.get(Logger::class.java))
        }

        provideModuleScoped(ApplicationStateRepository::class.java, null, false) { ApplicationStateRepository() }

        provideModuleScoped(ActivityObserver::class.java, null, false) {
            ActivityObserver(it.get(ApplicationStateRepository::class.java))
        }

        provideModuleScoped(SchedulerProvider::class.java, null, false) { SchedulerProvider() }

        provideModuleScoped(InitStatus::class.java, null, false) { InitStatus() }

        provideModuleScoped(PreferenceUtil::class.java, null, false) {
            PreferenceUtil(it.get(Context::class.java))
        }
        provideModuleScoped(TimeProvider::class.java, null, false) { TimeProvider() }
        provideModuleScoped(SessionHandler::class.java, null, false) {
            SessionHandler(
                it.get(PreferenceUtil::class.java),
                it.get(TimeProvider::class.java)
            )
        }

        // Diagnostics is built before the event, execute, font and init handlers only in text
        // order; each of those receives it through `it.get`.
        provideModuleScoped(DiagnosticsRequestHandler::class.java, null, false) {
            DiagnosticsRequestHandler(
                it.get(RoktAPI::class.java),
                it.get(SchedulerProvider::class.java),
                it.get(Long::class.javaObjectType, "RequestTimeoutMillis"),
                it.get(Logger::class.java),
                it.get(SessionHandler::class.java)
            )
        }

        // The event handler is in turn handed to ExecuteRequestHandler, which also shares the same
        // diagnostics and session handlers.
        provideModuleScoped(EventRequestHandler::class.java, null, false) {
            EventRequestHandler(
                it.get(RoktAPI::class.java),
                it.get(SchedulerProvider::class.java),
                it.get(Long::class.javaObjectType, "RequestTimeoutMillis"),
                it.get(Logger::class.java),
                it.get(DiagnosticsRequestHandler::class.java),
                it.get(SessionHandler::class.java)
            )
        }

        provideModuleScoped(ExecuteRequestHandler::class.java, null, false) {
            ExecuteRequestHandler(
                it.get(RoktAPI::class.java),
                it.get(SchedulerProvider::class.java),
                it.get(InitStatus::class.java),
                it.get(ApplicationStateRepository::class.java),
                it.get(Logger::class.java),
                it.get(Context::class.java),
                it.get(PreferenceUtil::class.java),
                it.get(DiagnosticsRequestHandler::class.java),
                it.get(EventRequestHandler::class.java),
                it.get(SessionHandler::class.java)
            )
        }

        provideModuleScoped(CloseRequestHandler::class.java, null, false) {
            CloseRequestHandler(
                it.get(InitStatus::class.java),
                it.get(ApplicationStateRepository::class.java),
                it.get(Logger::class.java),
                it.get(Context::class.java)
            )
        }

        provideModuleScoped(AssetUtil::class.java, null, false) { AssetUtil(it.get(Context::class.java)) }

        provideModuleScoped(FontManager::class.java, null, false) {
            FontManager(
                it.get(RoktAPI::class.java),
                it.get(DiagnosticsRequestHandler::class.java),
                it.get(SchedulerProvider::class.java),
                it.get(Context::class.java),
                it.get(AssetUtil::class.java),
                it.get(PreferenceUtil::class.java),
                it.get(TimeProvider::class.java),
                it.get(Logger::class.java),
                it.get(InitStatus::class.java)
            )
        }

        // Init depends on FontManager, which itself needs AssetUtil, PreferenceUtil and
        // TimeProvider, so resolving it pulls in that whole chain.
        provideModuleScoped(InitRequestHandler::class.java, null, false) {
            InitRequestHandler(
                it.get(RoktAPI::class.java),
                it.get(SchedulerProvider::class.java),
                it.get(PreferenceUtil::class.java),
                it.get(Logger::class.java),
                it.get(Context::class.java),
                it.get(DiagnosticsRequestHandler::class.java),
                it.get(FontManager::class.java),
                it.get(InitStatus::class.java)
            )
        }

    }

    private fun provideNetworkClient(
        debugUtils: DebugUtils,
        logger: Logger
    ): OkHttpClient {
        // 30-second timeouts, then the request header interceptor ahead of any debug interceptors
        val builder =
            OkHttpClient.Builder()
                .d(30L, TimeUnit.SECONDS)
                .N(30L, TimeUnit.SECONDS)
                .Q(30L, TimeUnit.SECONDS)
                .c(null)
                .a(getRequestHeaderInterceptor(logger))

        // Debug interceptors are added after the header interceptor, so they see requests that
        // already carry the rokt headers.
        debugUtils.getNetworkInterceptors().forEach { interceptor ->
            builder.a(interceptor)
        }

        return builder.b()
    }

    /**
     * Returns a lambda interceptor that logs each outgoing request, rewrites it with fixed and
     * device-derived headers, then passes it on.
     */
    private fun getRequestHeaderInterceptor(logger: Logger): Interceptor {
        return Interceptor { chain ->
            logger.log("NETWORK", "LAUNCHING REQUEST")
            // Device model falls back to "N/A" when Utils.deviceName is null, and non-ASCII
            // characters are stripped from it and from appVersion before use. The locale is the
            // first entry of the app's configured locale list, and the framework type goes through
            // getFrameworkType.
            val newRequest =
                chain
                    .request()
                    .j()
                    .a("Accept", "application/json")
                    .a("Content-Type", "application/json")
                    .a("rokt-sdk-version", "4.13.0")
                    .a("rokt-os-type", "Android")
                    .a("rokt-os-version", Build.VERSION.RELEASE)
                    .a(
                        "rokt-device-model",
                        (Utils.deviceName?.let { Utils.stripNonAscii(it) }) ?: "N/A"
                    )
                    .a("rokt-package-name", appConfig.clientPackageName)
                    .a("rokt-package-version", Utils.stripNonAscii(appConfig.appVersion))
                    .a("rokt-tag-id", appConfig.roktTagId)
                    .a("rokt-sdk-framework-type", getFrameworkType(appConfig.frameworkType))
                    .a("rokt-ui-locale", appConfig.application.resources.configuration.locales.get(0).toString())
                    .b()

            // Handing the rebuilt request, not the original, to chain.proceed is what makes the
            // headers reach later interceptors and the server.
            chain.proceed(newRequest)
        }
    }
}
