/*
 * Describes a review by id, star rating, comments and prompts; no field is nullable.
 */
package com.ixlelix.model.dto

data class ReviewDTO(val id: Long,
                     val starRating: Int,
                     val comments: String,
                     val prompts: List<ReviewPromptDTO>) {

}
