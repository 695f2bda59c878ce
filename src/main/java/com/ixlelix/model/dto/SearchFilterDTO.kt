/*
 * A titled search filter with optional query parameters, marked java.io.Serializable.
 */
package com.ixlelix.model.dto

import java.io.Serializable

data class SearchFilterDTO(
    val queryParam: List<QueryParamDTO>?,
    val title: String,
    val description: String,
    val slug: String
) : Serializable
