package com.ixlelix.model.search.enums

import J6.c_2

/**
 * Only these two currencies exist; any other code has no constant.
 */
enum class CurrencyCode(val value: String) {
    @c_2(value = "CAD")
    CANADIAN_DOLLAR("CAD"),

    @c_2(value = "USD")
    UNITED_STATES_DOLLAR("USD")
}
