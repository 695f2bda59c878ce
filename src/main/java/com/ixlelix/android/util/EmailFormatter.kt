package com.ixlelix.android.util

import androidx.core.text.BidiFormatter
import androidx.core.text.TextDirectionHeuristicsCompat

/**
 * Keeps an e-mail address left-to-right when it is placed inside a label of any direction.
 */
object EmailFormatter {
    fun format(email: String): String =
        BidiFormatter.getInstance().unicodeWrap(email, TextDirectionHeuristicsCompat.LTR)
}
