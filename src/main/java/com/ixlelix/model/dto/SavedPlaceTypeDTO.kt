/*
 * Saved place kinds, each paired with a lowercase string form.
 */
package com.ixlelix.model.dto

enum class SavedPlaceTypeDTO(val type: String) {
    CUSTOM("custom"), WORK("work")
}
