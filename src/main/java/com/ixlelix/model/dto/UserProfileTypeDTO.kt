package com.ixlelix.model.dto

/**
 * Types can be "personal" or "business"
 */
enum class UserProfileTypeDTO(val type: String) {
    // Consumer/person
    PERSONAL("personal"),

    // Business
    BUSINESS("business");
}
