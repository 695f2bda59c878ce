package com.raltetia.data.impl.repository

import com.raltetia.core.model.init.IconItemModel
import com.raltetia.core.model.init.UpdateStatusModel
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.retrying
import j10.h0_2

/**
 * RoktFontRepositoryImpl: retrieves custom fonts and icons from the backend.
 */
public class RoktFontRepositoryImpl(
    private val datasource: RoktNetworkDataSource,
) : RoktFontRepository {

    override suspend fun getCustomFont(customFontUrl: String): h0_2 {
        return retrying(times = 2) {
            datasource.getCustomFont(customFontUrl)
        }
    }

    override suspend fun getRoktIcons(iconUrl: String, cachedETag: String): IconItemModel {
        val response = datasource.getRoktIcons(iconUrl)
        // A response without an etag value makes requireNotNull throw IllegalArgumentException.
        // Surrounding quotes are stripped, so "\"abc\"" becomes abc and compares with the unquoted
        // cachedETag.
        val newETag = requireNotNull(response.f().a("etag")).removeSurrounding("\"")

        // A matching tag returns NotUpdated with no data or eTag and skips the second request.
        if (newETag == cachedETag) {
            // Backend indicates there is no new version for this font
            return IconItemModel(
                status = UpdateStatusModel.NotUpdated,
            )
        }

        // Backend indicates there IS a new version for this font - make a new call to get actual data
        val updatedFont = datasource.getCustomFont(iconUrl)
        return IconItemModel(
            status = UpdateStatusModel.Updated,
            data = updatedFont.a(),
            eTag = newETag,
        )
    }
}
