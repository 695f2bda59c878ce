/*
 * Gives a nullable expiration date and review categories, each category carrying only a nullable
 * integer id.
 */
package com.ixlelix.model.dto

import java.util.Date

data class ReviewInformationDTO(val expiration: Date?,
                                val reviewCategories: List<ReviewCategoryDTO>?) {
    data class ReviewCategoryDTO(val id: Int?)
}
