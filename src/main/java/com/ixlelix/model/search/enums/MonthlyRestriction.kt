package com.ixlelix.model.search.enums

import J6.c_2

enum class MonthlyRestriction(val value: String) {
    /**
     * Strings begin with a digit, such as "1st_only", so constant names spell the numbers out.
     */
    @c_2(value = "1st_only")
    FIRST_ONLY("1st_only"),

    @c_2(value = "1st_or_15th")
    FIRST_OR_FIFTEENTH("1st_or_15th"),

    @c_2(value = "none")
    NONE("none")
}
