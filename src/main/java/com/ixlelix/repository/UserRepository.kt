package com.ixlelix.repository

import com.ixlelix.android.model.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.mapper.toUserEntity
import timber.log.Timber

class UserRepository {

    // Guests have no reservation history, so they get an empty map.
    private fun facilityStatisticsFetcher(entity: UserEntity) = flow {
        if (entity.isGuest) {
            emit(emptyMap<Long, Long>())
            return@flow
        }

        // Only non-guest users reach this call. The null second argument is passed as shown.
        val results = api.getReservationHistoryStatistics(entity.userId, null).results
        // Duplicate facility ids keep the last item's count, since associate overwrites earlier
        // keys.
        emit(results.associate { item ->
            item.facilityId to item.timesParked
        })
    }.catch { error ->
        Timber.e(error, "Failed to fetch facility statistics.")
    }

    /**
     * Replaces any upstream error with a RepositoryException carrying only the message. The
     * original cause is not attached.
     */
    private fun <T> Flow<T>.rethrowAsRepositoryException() = catch { error ->
        throw RepositoryException(error.message)
    }

    private suspend fun statisticsFilter(savedIds: List<Long>): Map<Long, Int> = withContext(Dispatchers.Default) {
        if (savedIds.isEmpty()) {
            return@withContext emptyMap()
        }

        val requestedIds = savedIds.toSet()
        // Converting to a set makes each contains lookup constant time. Ids absent from the cache
        // are simply dropped.
        cache.filterKeys(requestedIds::contains)
    }

    // Each saved place update restarts the user fetch.
    @OptIn(ExperimentalCoroutinesApi::class)
    fun remoteUserFlow() = savedPlaceUpdates.flatMapLatest {
        flow {
            emit(api.getCurrentUser(true, true, true).toUserEntity())
        }.onEach { entity -> onUserSignedIn(entity) }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun userDetailFlow() = userRefreshEvents.flatMapLatest {
        flow {
            emit(api.getCurrentUser(true, true, true).toUserEntity())
        }.onEach { entity -> onUserSignedIn(entity) }
    }

}
