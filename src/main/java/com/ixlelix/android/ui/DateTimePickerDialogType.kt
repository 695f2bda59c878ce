/*
 * Selects which picker layout and button flow DateTimePickerDialog runs.
 */
package com.ixlelix.android.ui

import androidx.annotation.Keep

@Keep
enum class DateTimePickerDialogType {
    START,
    END,
    MONTH,
    START_AND_END,
    START_TIME_AND_END_TIME
}
