/*
 * Names the schedules a monthly reservation can have, from round-the-clock to nights only, plus
 * storage and valet, each matched in JSON by its @SerializedName text.
 */
package com.ixlelix.model.search.enums

import com.google.gson.annotations.SerializedName

enum class MonthlyReservationType(val value: String) {
    /**
     * The constant spells the digits out because a Kotlin identifier cannot start with a digit;
     * the JSON text stays 247.
     */
    @SerializedName(value = "247")
    TWENTY_FOUR_SEVEN("247"),

    @SerializedName(value = "daytime_only")
    DAYTIME_ONLY("daytime_only"),

    @SerializedName(value = "daytime_and_247_weekend")
    DAYTIME_AND_TWENTYFOURSEVEN_WEEKEND("daytime_and_247_weekend"),

    @SerializedName(value = "nights_only")
    NIGHTS_ONLY("nights_only"),

    @SerializedName(value = "nights_and_247_weekend")
    NIGHTS_AND_TWENTYFOURSEVEN_WEEKEND("nights_and_247_weekend"),

    @SerializedName(value = "storage")
    STORAGE("storage"),

    @SerializedName(value = "valet")
    VALET("valet")
}
