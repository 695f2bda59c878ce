/*
 * Shared stateless helpers: a UTC millisecond timestamp formatter, a system font probe,
 * capitalization and ASCII filtering of strings, hex colour parsing to ARGB ints, a SHA-256 hash
 * of string maps, and rules for whether and how a throwable is reported to diagnostics.
 */
package com.raltetia.core.utilities

import android.graphics.Typeface
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import retrofit2.HttpException

object Utils {

    const val PARTNER_ID_KEY = "PARTNER_ID"
    const val EXECUTE_ID_KEY = "EXECUTE_ID"
    const val PLUGIN_ID_KEY = "PLUGIN_ID"

    /**
     * A new formatter is built on every call, so callers never share one SimpleDateFormat
     * instance.
     */
    fun getRoktDateFormat(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
            // The pattern writes a literal 'Z', which is correct only because the zone is set to
            // UTC here.
            timeZone = TimeZone.getTimeZone("UTC")
        }

    /**
     * Checks if a font is available in the system.
     */
    fun isFontFamilyAvailableInSystem(familyName: String): Boolean =
        Typeface.create(familyName.lowercase(Locale.ENGLISH), Typeface.NORMAL) !=
            Typeface.DEFAULT

    /**
     * Only a lowercase first character is titlecased, e.g. "abc" becomes "Abc"; an empty string is
     * returned unchanged.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("TooGenericExceptionThrown")
    fun String.safeCapitalize(): String =
        getOrNull(0)?.let {
            "${if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it}${substring(1)}"
        } ?: this

    @Suppress("MagicNumber")
    fun parseColor(hexColor: String): Int {
        if (hexColor.isEmpty() || hexColor[0] != '#') {
            throw IllegalArgumentException("Invalid hex color format: $hexColor")
        }

        val hex = hexColor.substring(1)

        val argbHex = when (hex.length) {
            // Three digits gain opaque alpha, e.g. "#f0a" becomes "ffff00aa".
            3 -> hex.map { "$it$it" }.joinToString("", prefix = "ff")
            // Four digits are read as ARGB with alpha first, so each digit is doubled.
            4 -> hex.map { "$it$it" }.joinToString("")
            6 -> "ff$hex"
            8 -> hex
            else -> throw IllegalArgumentException("Invalid hex color length: ${hex.length}")
        }

        // Parsing as Long and narrowing to Int keeps the low 32 bits, so an alpha of ff gives a
        // negative Int.
        return argbHex.toLong(16).toInt()
    }

    /* this extension will be used to compute the hash of the map entries
         sorted alphabetically by charcode */
    @OptIn(ExperimentalStdlibApi::class)
    fun Map<String, String>.computeHash(): String =
        entries.sortedBy { it.key }.joinToString("") { (key, value) -> "$key:$value" }.let {
            // Sorting by key first makes the hash independent of the map's iteration order.
            MessageDigest.getInstance("SHA-256")
                .digest(it.toByteArray())
                .joinToString("") { byte -> "%02x".format(byte) }
        }

    /**
     * Every throwable is reported except an HTTP 429 response.
     */
    fun Throwable.shouldReportToDiagnostics(): Boolean = (this !is HttpException || code() != 429)
    fun String.stripNonAscii() = filter { it in '\u0000'..'\u007F' }
    fun Throwable.toDiagnosticsString(): String {
        if (this is HttpException) {
            val errorCode = this.code()
            val errorMessage = this.message()
            // Reading string() consumes the error body; it is null when the response or body is
            // absent.
            val errorBody = this.response()?.errorBody()?.string()
            return "ErrorCode: $errorCode, Message: $errorMessage, Body: $errorBody"
        }
        // Non-HTTP throwables are described by toString plus every stack frame.
        return "${this}, Stacktrace: ${this.stackTrace.contentToString()}"
    }
}
