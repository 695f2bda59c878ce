package com.ixlelix.model.dto

import java.io.Serializable

/**
 * Serializable because SearchFilterDTO, which holds it, is passed whole.
 */
data class QueryParamDTO(
    val key: String,
    val value: String
) : Serializable
