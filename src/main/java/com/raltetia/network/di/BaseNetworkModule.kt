/*
 * Registers everything needed to call RoktApi. Registered here are a b_2 built with g(true), debug
 * helpers, a headers interceptor fed the app config and device locale, a c0_2 client assembled
 * from those interceptors, and a RoktApi built on that client and baseUrl. All registrations
 * happen in init, so a subclass's own init runs after them. The chain runs from RoktApi to b_2 and
 * c0_2, and from c0_2 to DebugUtils and the headers interceptor, each fetched with get.
 */
package com.raltetia.network.di

import android.content.Context
import android.net.TrafficStats
import b10.b_2
import b10.w_2
import com.raltetia.core.di.Module
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.DebugUtils
import com.raltetia.network.DebugUtilsImpl
import com.raltetia.network.RoktHeadersNetworkInterceptor
import com.raltetia.network.api.RoktApi
import dm.c_2
import j10.a0_2
import j10.c0_2
import j10.g0_2
import j10.z_2
import s20.y_2
import java.util.concurrent.TimeUnit

public abstract class BaseNetworkModule(
    private val context: Context,
    private val appConfig: PartnerAppConfig,
    private val baseUrl: String,
) : Module() {
    init {
        provideModuleScoped(b_2::class.java, init = { w_2 { g(true) } })
        // DebugUtils resolves through the DebugUtilsImpl registration below, so asking for the
        // interface yields whatever that registration's init produces.
        provide(DebugUtils::class.java, factory = { it.get(DebugUtilsImpl::class.java) })
        provideModuleScoped(DebugUtilsImpl::class.java, init = { DebugUtilsImpl() })
        provideModuleScoped(
            RoktHeadersNetworkInterceptor::class.java,
            init = {
                RoktHeadersNetworkInterceptor(
                    config = appConfig,
                    locale = getLocale(),
                )
            },
        )
        provideModuleScoped(
            c0_2::class.java,
            init = {
                providesOkHttpClient(
                    debugUtils = get(DebugUtils::class.java),
                    interceptor = get(RoktHeadersNetworkInterceptor::class.java),
                )
            },
        )
        provideModuleScoped(
            RoktApi::class.java,
            init = {
                providesRoktApi(
                    json = get(b_2::class.java),
                    okHttpClient = get(c0_2::class.java),
                    baseUrl = baseUrl,
                )
            },
        )
    }

    /**
     * Takes the first entry of the configuration's locale list and formats it with
     * Locale.toString, so an English-US device gives a string like "en_US".
     */
    private fun getLocale(): String {
        return context.resources.configuration.locales[0].toString()
    }

    private fun provideTrafficStatsInterceptor(): z_2 {
        return object : z_2 {
            override fun intercept(chain: z_2.a_2): g0_2 {
                try {
                    // Tags this thread's socket traffic for TrafficStats
                    TrafficStats.setThreadStatsTag(0xbeef)
                    val request = chain.request()
                    return chain.a(request)
                } finally {
                    // Clearing in finally means the tag never stays on the thread after the
                    // request returns or throws.
                    TrafficStats.clearThreadStatsTag()
                }
            }
        }
    }

    private fun providesOkHttpClient(
        debugUtils: DebugUtils,
        interceptor: RoktHeadersNetworkInterceptor,
    ): c0_2 {
        // Applies three 30-second settings, then adds interceptors in order: the headers
        // interceptor first, the traffic-tagging one second, and any debug interceptors last.
        val builder = c0_2.a_2()
            .d(30, TimeUnit.SECONDS)
            .N(30, TimeUnit.SECONDS)
            .Q(30, TimeUnit.SECONDS)
            .c(null)
            .a(interceptor)
            .a(provideTrafficStatsInterceptor())

        // Whatever DebugUtils returns is appended; an empty list leaves just the two fixed
        // interceptors.
        debugUtils.getNetworkInterceptors().forEach {
            builder.a(it)
        }

        return builder.b()
    }

    /**
     * Combines the given client and base URL with a converter made from json and the
     * "application/json" type; requireNotNull throws IllegalArgumentException if that type lookup
     * returns null.
     */
    private fun providesRoktApi(
        json: b_2,
        okHttpClient: c0_2,
        baseUrl: String,
    ): RoktApi =
        y_2.b_2()
            .g(okHttpClient)
            .d(baseUrl)
            .b(c_2.a(json, requireNotNull(a0_2.e.b("application/json"))))
            .e()
            .b(RoktApi::class.java)
}
