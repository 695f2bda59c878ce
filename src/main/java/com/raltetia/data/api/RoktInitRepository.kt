package com.raltetia.data.api

import kotlinx.coroutines.flow.Flow

/**
 * Repository to manage init events.
 */
interface RoktInitRepository {
    /**
     * The flow's element type is nullable, so collectors must handle a null emission.
     */
    suspend fun init(): Flow<InitResonseModel?>
}
