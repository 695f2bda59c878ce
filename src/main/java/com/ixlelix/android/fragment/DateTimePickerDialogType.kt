/*
 * Lists the kinds of date and time picker dialog; @Keep keeps them through code shrinking.
 */
package com.ixlelix.android.fragment

import androidx.annotation.Keep

@Keep
enum class DateTimePickerDialogType {
    START,
    END,
    MONTH,
    START_AND_END,
    START_TIME_AND_END_TIME
}
