package com.ixlelix.model.search.enums

import J6.c_2

/**
 * TWENTY_FOUR_SEVEN uses the string "247", which begins with a digit; the weekend variants reuse
 * "247" inside their strings.
 */
enum class MonthlyReservationType(val value: String) {
    @c_2(value = "247")
    TWENTY_FOUR_SEVEN("247"),

    @c_2(value = "daytime_only")
    DAYTIME_ONLY("daytime_only"),

    @c_2(value = "daytime_and_247_weekend")
    DAYTIME_AND_TWENTYFOURSEVEN_WEEKEND("daytime_and_247_weekend"),

    @c_2(value = "nights_only")
    NIGHTS_ONLY("nights_only"),

    @c_2(value = "nights_and_247_weekend")
    NIGHTS_AND_TWENTYFOURSEVEN_WEEKEND("nights_and_247_weekend"),

    @c_2(value = "storage")
    STORAGE("storage"),

    @c_2(value = "valet")
    VALET("valet")
}
