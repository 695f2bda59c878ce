/*
 * Registers factories for the data layer's stores, mapper, repositories and application coroutine
 * scope so that a component can build them on request. Each concrete class is registered with
 * provideModuleScoped, and each interface is bound with provide to a lambda that looks up the
 * concrete class, so both keys lead to the same factory. Constructor arguments are resolved with
 * get, sometimes by a name as well as a type. RoktSdkConfig, the network and cache data sources,
 * the dispatchers, the "DIAGNOSTIC" scope and RoktLifeCycleObserver are not registered here, so
 * they must be available from elsewhere when these factories run.
 */
package com.raltetia.data.impl.repository.di

import android.content.Context
import com.raltetia.core.di.Component
import com.raltetia.core.di.Module
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktSignalViewedRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.RealTimeEventStore
import com.raltetia.data.impl.repository.RoktCoroutineApplicationScope
import com.raltetia.data.impl.repository.RoktDiagnosticRepositoryImpl
import com.raltetia.data.impl.repository.RoktEventRepositoryImpl
import com.raltetia.data.impl.repository.RoktFontRepositoryImpl
import com.raltetia.data.impl.repository.RoktInitRepositoryImpl
import com.raltetia.data.impl.repository.RoktLayoutRepositoryImpl
import com.raltetia.data.impl.repository.RoktSignalViewedRepositoryImpl
import com.raltetia.data.impl.repository.RoktTimingsRepositoryImpl
import com.raltetia.data.impl.repository.SessionStore
import com.raltetia.data.impl.repository.mapper.DomainMapperImpl
import com.raltetia.network.RoktCacheDataSource
import com.raltetia.network.RoktNetworkDataSource
import o00.AppDispatchers
import o00.CoroutineScope

/**
 * context is kept as a property, but roktTagId is only a constructor parameter and reaches
 * SessionStore solely through the lambda at 46 that captures it.
 */
class DataModule(private val context: Context, roktTagId: String) : Module() {

    /**
     * Each registration takes a lambda, and lambda bodies run only when invoked. So the binding at
     * 63 can come before its implementation at 64, and the layout repository at 75 can need the
     * timings repository registered at 107.
     */
    init {
        provideModuleScoped(PreferenceUtil::class.java) {
            PreferenceUtil(
                context = context,
            )
        }
        provideModuleScoped(TimeProvider::class.java) {
            TimeProvider()
        }
        // SessionStore is shared by RealTimeEventStore, the layout, diagnostic and event
        // repositories. It is the only consumer of roktTagId.
        provideModuleScoped(SessionStore::class.java) {
            SessionStore(
                timeProvider = get(TimeProvider::class.java),
                roktSdkConfig = get(RoktSdkConfig::class.java),
                preferenceUtil = get(PreferenceUtil::class.java),
                roktTagId = roktTagId,
            )
        }
        provideModuleScoped(RealTimeEventStore::class.java) {
            RealTimeEventStore(
                sessionStore = get(SessionStore::class.java),
            )
        }
        provideModuleScoped(DomainMapperImpl::class.java) {
            DomainMapperImpl()
        }
        // Asking for DomainMapper forwards to the DomainMapperImpl key through the resolver passed
        // as it. Any scoping applied by provideModuleScoped therefore also covers lookups made
        // through the interface.
        provide(DomainMapper::class.java) { it.get(DomainMapperImpl::class.java) }
        provide(RoktInitRepository::class.java) { it.get(RoktInitRepositoryImpl::class.java) }
        provideModuleScoped(RoktInitRepositoryImpl::class.java) {
            // The name argument picks one AppDispatchers registration among several. Repositories
            // take "IO", while the application scope at 124 takes "MAIN".
            RoktInitRepositoryImpl(
                dispatcher = get(
                    name = "IO",
                    type = AppDispatchers::class.java,
                ),
                domainMapper = get(DomainMapper::class.java),
                roktNetworkDataSource = get(RoktNetworkDataSource::class.java),
            )
        }
        provide(RoktLayoutRepository::class.java) { it.get(RoktLayoutRepositoryImpl::class.java) }
        // This is the widest constructor in the module. It combines network and cache sources with
        // session, real-time event and timing state, so building it also builds the timings
        // repository and both stores.
        provideModuleScoped(RoktLayoutRepositoryImpl::class.java) {
            RoktLayoutRepositoryImpl(
                dispatcher = get(name = "IO", type = AppDispatchers::class.java),
                roktNetworkDataSource = get(RoktNetworkDataSource::class.java),
                roktCacheDataSource = get(RoktCacheDataSource::class.java),
                sessionStore = get(SessionStore::class.java),
                realTimeEventStore = get(RealTimeEventStore::class.java),
                roktTimingsRepository = get(RoktTimingsRepository::class.java),
                roktSdkConfig = get(RoktSdkConfig::class.java),
                preferenceUtil = get(PreferenceUtil::class.java),
                timeProvider = get(TimeProvider::class.java),
            )
        }
        provide(RoktSignalViewedRepository::class.java) { it.get(RoktSignalViewedRepositoryImpl::class.java) }
        provideModuleScoped(RoktSignalViewedRepositoryImpl::class.java) {
            // Resolving this repository pulls in the event repository, and through it the layout,
            // diagnostic and timings repositories and the application scope. It is the deepest
            // chain in the module.
            RoktSignalViewedRepositoryImpl(
                dispatcher = get(
                    name = "IO",
                    type = AppDispatchers::class.java,
                ),
                roktEventRepository = get(RoktEventRepository::class.java),
            )
        }
        provide(RoktDiagnosticRepository::class.java) { it.get(RoktDiagnosticRepositoryImpl::class.java) }
        provideModuleScoped(RoktDiagnosticRepositoryImpl::class.java) {
            RoktDiagnosticRepositoryImpl(
                dispatcher = get(name = "IO", type = AppDispatchers::class.java),
                roktNetworkDataSource = get(RoktNetworkDataSource::class.java),
                domainMapper = get(DomainMapper::class.java),
                sessionStore = get(SessionStore::class.java),
            )
        }
        provide(RoktTimingsRepository::class.java) { it.get(RoktTimingsRepositoryImpl::class.java) }
        provideModuleScoped(RoktTimingsRepositoryImpl::class.java) {
            RoktTimingsRepositoryImpl(
                dispatcher = get(name = "IO", type = AppDispatchers::class.java),
                roktNetworkDataSource = get(RoktNetworkDataSource::class.java),
                timeProvider = get(TimeProvider::class.java),
            )
        }
        provide(RoktFontRepository::class.java) { it.get(RoktFontRepositoryImpl::class.java) }
        provideModuleScoped(RoktFontRepositoryImpl::class.java) {
            RoktFontRepositoryImpl(
                roktNetworkDataSource = get(RoktNetworkDataSource::class.java),
            )
        }
        // The unnamed CoroutineScope key resolves to the application scope. The "DIAGNOSTIC" scope
        // it depends on is a separate key because of its name, so the two never resolve to each
        // other.
        provide(CoroutineScope::class.java) { it.get(RoktCoroutineApplicationScope::class.java) }
        provideModuleScoped(RoktCoroutineApplicationScope::class.java) {
            // The application scope needs the diagnostic repository as well as a lifecycle
            // observer, so diagnostics are built before any consumer of the unnamed scope.
            RoktCoroutineApplicationScope(
                mainDispatcher = get(name = "MAIN", type = AppDispatchers::class.java),
                roktDiagnosticRepository = get(RoktDiagnosticRepository::class.java),
                diagnosticScope = get(name = "DIAGNOSTIC", type = CoroutineScope::class.java),
                roktLifeCycleObserver = get(RoktLifeCycleObserver::class.java),
            )
        }
        provide(RoktEventRepository::class.java) { it.get(RoktEventRepositoryImpl::class.java) }
        provideModuleScoped(RoktEventRepositoryImpl::class.java) {
            // get(CoroutineScope) with no name returns the application scope bound at 121, not the
            // diagnostic scope. The event repository also depends on the layout repository, so it
            // sits at the top of the chain.
            RoktEventRepositoryImpl(
                roktCoroutineApplicationScope = get(CoroutineScope::class.java),
                dispatcher = get(name = "IO", type = AppDispatchers::class.java),
                roktNetworkDataSource = get(RoktNetworkDataSource::class.java),
                roktDiagnosticRepository = get(RoktDiagnosticRepository::class.java),
                roktLayoutRepository = get(RoktLayoutRepository::class.java),
                domainMapper = get(DomainMapper::class.java),
                sessionStore = get(SessionStore::class.java),
                realTimeEventStore = get(RealTimeEventStore::class.java),
            )
        }
    }
}
