package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * One start date choice of a monthly rate, from its start to its end.
 */
class DateInterval {
    @SerializedName(value = "starts")
    var startDate: Date? = null

    @SerializedName(value = "ends")
    var endDate: Date? = null
}
