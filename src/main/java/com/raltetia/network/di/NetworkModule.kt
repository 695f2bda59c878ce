/*
 * Adds the remote and cache data sources on top of the base network registrations. Kotlin runs the
 * superclass init first, so RoktApi and b_2 are already registered when these lambdas are added.
 * Each interface key forwards to its implementation's registration. The network source and
 * CacheDataService both take the k0_2 stored under the "IO" name.
 */
package com.raltetia.network.di

import android.content.Context
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.CacheDataService
import com.raltetia.network.RoktCacheDataSource
import com.raltetia.network.RoktCacheDataSourceImpl
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.RoktNetworkDataSourceImpl
import com.raltetia.network.api.RoktApi
import o00.k0_2
import b10.b_2

public class NetworkModule(
    context: Context,
    appConfig: PartnerAppConfig,
    baseUrl: String,
    header: String,
) : BaseNetworkModule(context, appConfig, baseUrl) {
    init {
        // Asking for RoktNetworkDataSource yields whatever the RoktNetworkDataSourceImpl
        // registration gives, so callers depend only on the interface.
        provide(
            RoktNetworkDataSource::class.java,
            factory = { it.get(RoktNetworkDataSourceImpl::class.java) },
        )
        provideModuleScoped(
            RoktNetworkDataSourceImpl::class.java,
            init = {
                RoktNetworkDataSourceImpl(
                    get(k0_2::class.java, "IO"),
                    get(RoktApi::class.java),
                )
            },
        )
        provideModuleScoped(
            CacheDataService::class.java,
            init = {
                CacheDataService(
                    context,
                    get(k0_2::class.java, "IO"),
                )
            },
        )
        provide(
            RoktCacheDataSource::class.java,
            factory = { it.get(RoktCacheDataSourceImpl::class.java) },
        )
        // The cache source combines the CacheDataService above with the same b_2 registration,
        // built with g(true), that the base module hands to RoktApi.
        provideModuleScoped(
            RoktCacheDataSourceImpl::class.java,
            init = {
                RoktCacheDataSourceImpl(
                    get(CacheDataService::class.java),
                    get(b_2::class.java),
                )
            },
        )
    }
}
