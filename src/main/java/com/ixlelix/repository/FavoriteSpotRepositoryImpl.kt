/*
 * Keeps a local ObjectBox cache of favourite spots in step with the server and exposes it as
 * flows. Writes go through setFavoriteFacility, and on success fetchAndStore replaces the whole
 * cached set in one transaction. The list and per-spot flows are query subscriptions, so they
 * re-emit when that replacement commits. lastRefreshMillis is the shared state that decides
 * whether reading the list starts a fetch.
 */
package com.ixlelix.repository

import app.api.IxleLixApi
import com.ixlelix.android.model.FavoriteSpotAddressEntity
import com.ixlelix.android.model.FavoriteSpotEntity
import com.ixlelix.android.model.FavoriteSpotEntity_
import com.ixlelix.android.model.FavoriteSpotImageEntity
import io.objectbox.BoxStore
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.mapper.toFavoriteSpotDto
import app.mapper.toFavoriteSpotEntity
import com.ixlelix.model.dto.FavoriteSpotDTO

class FavoriteSpotRepositoryImpl(
    private val secureApi: IxleLixApi,
    private val boxStore: BoxStore,
    private val coroutineDispatcher: CoroutineDispatcher
) : ReservationFlowSource {

    /**
     * Time of the last successful fetch, held only in memory; starting at 0 means the first
     * observeId on a new instance always finds the cache expired.
     */
    private var lastRefreshMillis = 0L

    private val spotBox by lazy { boxStore.boxFor(FavoriteSpotEntity::class.java) }
    private val addressBox by lazy { boxStore.boxFor(FavoriteSpotAddressEntity::class.java) }
    private val imageBox by lazy { boxStore.boxFor(FavoriteSpotImageEntity::class.java) }

    /**
     * Sets the flag to isFavourite as given, passing facilityId as the API's userId and spotId as
     * its facilityId. true is emitted even when the refetch gets a non-success response, because
     * fetchAndStore then returns without effect.
     */
    override fun observeRange(facilityId: Long, spotId: Long, isFavourite: Boolean): Flow<Boolean> = flow {
        val response = secureApi.setFavoriteFacility(
            userId = facilityId,
            facilityId = spotId,
            favorite = isFavourite
        )

        if (response.isSuccessful) {
            fetchAndStore(facilityId)
            emit(true)
        } else throw Exception("Failed to save favorite spot: ${response.code()}")
    }.flowOn(coroutineDispatcher)

    override fun observeSpan(facilityId: Long, spotId: Long): Flow<Boolean> = flow {

        val current = spotBox.query()
            .equal(FavoriteSpotEntity_.spotId, spotId)
            .build()
            .count()

        // Toggle: mark as favorite only when the spot isn't stored locally yet
        val desired = current == 0L

        val response = secureApi.setFavoriteFacility(
            userId = facilityId,
            facilityId = spotId,
            favorite = desired
        )

        // A non-success response throws with its HTTP code, so the collector gets an error rather
        // than false.
        if (response.isSuccessful) {
            fetchAndStore(facilityId)
            emit(true)
        } else throw Exception("Failed to save favorite spot: ${response.code()}")
    }.flowOn(coroutineDispatcher)

    /**
     * Every local change, including the replacement made by fetchAndStore, re-emits the whole
     * mapped list.
     */
    override fun observeId(facilityId: Long): Flow<List<FavoriteSpotDTO>> = callbackFlow {
        val subscription = spotBox.query().build()
            .subscribe()
            .observer { result ->
                trySend(result.map { it.toFavoriteSpotDto() })
            }

        // Refresh from the server when nothing is cached or the cache is older than the window
        val cacheExpired = spotBox.isEmpty ||
                lastRefreshMillis < System.currentTimeMillis() - CACHE_WINDOW_MILLIS

        // With the 5-minute window, a refresh at 1,000,000 ms is still fresh at 1,200,000 ms,
        // since 1,000,000 is not below 1,200,000 − 300,000 = 900,000.
        if (cacheExpired) {
            // A failed fetch closes the channel with its error: the collector's catch then gets it
            // after the cached list. Failing the producer cancelled the collector while it was still
            // handing on that list, and the error then passed the catch and crashed the app.
            try {
                fetchAndStore(facilityId)
            } catch (e: IOException) {
                close(e)
            }
        }

        awaitClose { subscription.cancel() }
    }.flowOn(coroutineDispatcher)

    /**
     * Reports whether any row with this spotId is cached; it reads only local data and never calls
     * the server.
     */
    override fun observeItem(spotId: Long): Flow<Boolean> = callbackFlow {
        val subscription = spotBox.query()
            .equal(FavoriteSpotEntity_.spotId, spotId)
            .build()
            .subscribe()
            .observer { entities -> trySend(entities.isNotEmpty()) }

        awaitClose { subscription.cancel() }
    }

    private suspend fun fetchAndStore(facilityId: Long) {
        val response = secureApi.getFavoriteFacilities(facilityId)
        if (response.isSuccessful) {
            // A null body or null results gives an empty list, which still clears the cache below.
            val entities = response.body()?.results?.map { it.toFavoriteSpotEntity() } ?: emptyList()
            // Addresses and images are removed before spots, and all steps share one transaction,
            // so subscribers see either the old set or the new one.
            boxStore.runInTx {
                addressBox.removeAll()
                imageBox.removeAll()
                spotBox.removeAll()
                spotBox.put(entities)
            }
            // Set only after a successful response, so a failed fetch leaves the cache counted as
            // expired.
            lastRefreshMillis = System.currentTimeMillis()
        }
    }

    companion object {
        private val CACHE_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(5)
    }
}
