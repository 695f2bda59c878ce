/*
 * Plain class holding a promo code's id and code text.
 */
package com.ixlelix.model.dto

/**
 * Not a data class, so equals and hashCode stay identity-based.
 */
class PromoCodeDTO {
    val id: Long
    val code: String

    constructor(id: Long, code: String) {
        this.id = id
        this.code = code
    }
}
