/*
 * Wraps an upstream flow of responses so that collecting it yields saved entity lists. Nothing
 * runs until collect is called, and each call collects the upstream anew.
 */
package com.ixlelix.repository

import retrofit2.Response
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.android.network.responses.ReservationResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReservationTransformFlow(
    private val upstream: Flow<Response<List<ReservationResponse>>>,
    private val repository: ReservationRepository,
) : Flow<List<ReservationEntity>?> {

    /**
     * Each upstream response leads to exactly one downstream emission, either null or a list.
     */
    override suspend fun collect(collector: FlowCollector<List<ReservationEntity>?>) {
        upstream.collect(
            ReservationTransformCollector(collector, repository)
        )
    }
}
