/*
 * Add-on kinds, each paired with the string that AddOnTypeConverter stores.
 */
package com.ixlelix.android.model

enum class AddOnType(val type: String) {
    CAR_PROTECTION("car_protection")
}
