package com.raltetia.data.api

import com.raltetia.core.model.init.IconItemModel
import okhttp3.ResponseBody
import retrofit2.http.Url

/**
 * Repository for fetching fonts and icons.
 */
interface RoktFontRepository {
    /**
     * Get the custom font resource
     */
    @Suppress("TooGenericExceptionThrown")
    suspend fun getCustomFont(@Url customFontUrl: String): ResponseBody

    /**
     * Get the custom icon resource
     *
     * @param iconUrl URL of the customer icon catalog.
     * @param cachedETag Value used when we have previously downloaded the icon catalog for matching
     * with the backend ETag.
     */
    @Suppress("TooGenericExceptionThrown")
    suspend fun getRoktIcons(@Url iconUrl: String, cachedETag: String): IconItemModel
}
