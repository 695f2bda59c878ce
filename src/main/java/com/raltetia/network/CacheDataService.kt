package com.raltetia.network

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Provides functionality to cache and retrieve data in the device's file system.
 * 
 * All cache operations are performed on the given IO dispatcher.
 */
class CacheDataService(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    companion object {
        private const val CACHE_DIRECTORY_NAME = "rokt_cache"
    }

    /**
     * Resolved on first use, so the context's cache directory is read only when a cache method
     * first runs.
     */
    private val cacheDirectory by lazy { File(context.cacheDir, CACHE_DIRECTORY_NAME) }

    /**
     * Stores data to the cache with the specified key.
     * 
     * @param fileName The cache key for the data
     * @param data The string data to cache
     * @return true if caching was successful, false otherwise
     */
    suspend fun cacheData(fileName: String, data: String): Boolean {
        return withContext(ioDispatcher) {
            try {
                // The directory may be missing on first write or after clearCache deleted it, so
                // it is recreated here.
                if (!cacheDirectory.exists()) {
                    cacheDirectory.mkdirs()
                }
                val file = File(cacheDirectory, fileName)
                // Overwrites any earlier entry under the same file name, and any I/O failure is
                // reported as false rather than thrown.
                file.writeText(data)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Removes all cached data from the cache directory.
     */
    suspend fun clearCache() {
        withContext(ioDispatcher) {
            // Removes the directory itself too, so later reads return null until cacheData
            // recreates it.
            cacheDirectory.deleteRecursively()
        }
    }

    /**
     * Retrieves cached data by its key.
     * 
     * @param fileName The cache key to retrieve
     * @return The cached data as a string, or null if not found
     */
    suspend fun getCachedData(fileName: String): String? {
        return withContext(ioDispatcher) {
            try {
                val file = File(cacheDirectory, fileName)
                // A missing file and a read failure both return null, so callers cannot tell them
                // apart.
                if (file.exists()) {
                    file.readText()
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
