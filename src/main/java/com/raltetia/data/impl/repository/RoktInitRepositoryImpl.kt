/*
 * Fetches the init configuration from the network data source, maps it to a domain model and
 * exposes it as a single-value Flow, with fetching and mapping run on the injected coroutine
 * context.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.network.RoktNetworkDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import o00.k0_2

/**
 * RoktInitRepositoryImpl: retrieves init config for the application from the backend.
 */
internal class RoktInitRepositoryImpl(
    private val ioDispatcher: k0_2,
    private val domainMapper: DomainMapper,
    private val datasource: RoktNetworkDataSource,
) : RoktInitRepository {
    /**
     * Nothing is fetched until the returned flow is collected, and each collection repeats the
     * network call and mapping.
     */
    override suspend fun init(): Flow<InitResponseModel> =
        flow {
            val networkConfig = datasource.init()
            val domainModel = domainMapper.getInitModel(networkConfig)

            emit(domainModel)
        }.flowOn(ioDispatcher)
}
