/*
 * Formats a wheel value as its plain decimal number, with no zero padding.
 */
package com.ixlelix.android.widget

import com.ixlelix.android.utility.DateFormatter

class PlainValueFormatter : DateFormatter.TwoDigitFormatter {

    override fun formatTwoDigits(value: Int): String {
        return value.toString()
    }
}
