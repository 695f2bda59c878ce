/*
 * Formats numbers as a fixed symbol followed by a plain locale number with no currency sign.
 * Callers set fraction digits on this object, and each format call copies them onto the inner
 * format first.
 */
package com.ixlelix.android.utility

import java.text.FieldPosition
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Locale

class SymbolNumberFormat(private val symbol: String, locale: Locale) : NumberFormat() {
    private val numberFormat: NumberFormat = getNumberInstance(locale)

    override fun format(number: Double, toAppendTo: StringBuffer?, pos: FieldPosition?): StringBuffer {
        // Without this copy, the inner format keeps its own digit defaults, so settings made on
        // this object would be ignored. With a minimum of 2, the symbol "CA$" and 12.0 give
        // "CA$12.00".
        numberFormat.maximumFractionDigits = maximumFractionDigits
        numberFormat.minimumFractionDigits = minimumFractionDigits
        // The symbol goes directly before this number, after anything the caller already
        // appended.
        toAppendTo?.append(symbol)
        toAppendTo?.append(numberFormat.format(number))
        // If no buffer is passed in, a new one holding only the symbol and number is returned.
        return toAppendTo ?: StringBuffer("$symbol${numberFormat.format(number)}")
    }

    override fun format(number: Long, toAppendTo: StringBuffer?, pos: FieldPosition?): StringBuffer {
        numberFormat.maximumFractionDigits = maximumFractionDigits
        numberFormat.minimumFractionDigits = minimumFractionDigits
        toAppendTo?.append(symbol)
        toAppendTo?.append(numberFormat.format(number))
        return toAppendTo ?: StringBuffer("$symbol${numberFormat.format(number)}")
    }

    override fun parse(source: String?, parsePosition: ParsePosition?): Number {
        return 0
    }
}
