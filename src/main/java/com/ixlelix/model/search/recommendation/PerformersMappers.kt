/*
 * Converts a performer search response into one PerformersDTO per result, keeping their order; an
 * empty result list yields an empty list.
 */
@file:JvmName("PerformersDTOKt")

package com.ixlelix.model.search.recommendation

import com.ixlelix.android.network.responses.PerformersSearchResponse

fun PerformersSearchResponse.toPerformersDTO(): List<PerformersDTO> = results.map { performerItemResponse ->
    PerformersDTO(
        url = performerItemResponse.url,
        name = performerItemResponse.name,
        performerId = performerItemResponse.performerId
    )
}
