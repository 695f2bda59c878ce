/*
 * Masks sensitive values in captured network requests, notification events and touch events, and
 * changes each object in place. Network headers are first copied into case-insensitive maps.
 * There, any header named in sensitiveKeys gets its whole value replaced, and then every header
 * value is run through the regex patterns. Bodies get the JSON string values of the sensitive keys
 * replaced, then go through the same regex patterns. Every match becomes REPLACE_STRING, and null
 * fields stay null.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import java.util.HashMap
import java.util.TreeMap
import java.util.regex.Pattern

internal class SensitiveDataRedactor() {
    /**
     * Matched against header names case-insensitively, but against JSON body keys with exact case.
     */
    private val sensitiveKeys: Array<String> = arrayOf(
        "password",
        "secret",
        "passwd",
        "api_key",
        "apikey",
        "access_token",
        "auth_token",
        "credentials",
        "mysql_pwd",
        "stripetoken",
        "Authorization",
        "Proxy-Authorization",
        "card[number]",
        "token",
    )

    /**
     * The keys are only labels, since redaction iterates the values, and HashMap gives no fixed
     * order between patterns.
     */
    private val patterns: HashMap<String, Pattern> = hashMapOf()

    init {
        val emailRegex = "\\b\\S+?@\\S+?\\.\\S+?\\b"
        patterns["Email address regex"] = Pattern.compile(emailRegex)

        val ipv4Regex = "\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}"
        patterns["IPv4 Address regex"] = Pattern.compile(ipv4Regex)

        val mastercardRegex =
            "(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}"
        patterns["Mastercard number regex"] = Pattern.compile(mastercardRegex)

        val visaRegex =
            "\\b([4]\\d{3}[\\s]\\d{4}[\\s]\\d{4}[\\s]\\d{4}|[4]\\d{3}[-]\\d{4}[-]\\d{4}[-\n]\\d{4}|[4]\\d{3}[.]\\d{4}[.]\\d{4}[.]\\d{4}|[4]\\d{3}\\d{4}\\d{4}\\d{4})\\b"
        patterns["Visa numbers regex"] = Pattern.compile(visaRegex)

        val amerixcanRegex = "3[47][0-9]{13}"
        patterns["American express number regex"] = Pattern.compile(amerixcanRegex)

        val creditCardNumberRegex =
            "\\b(3[47]\\d{2}([ -]?)(?!(\\d)\\3{5}|123456|234567|345678)\\d{6}\\2(?!(\\d)\\4{4})\\d{5}|((4\\d|5[1-5]|65)\\d{2}|6011)([ -]?)(?!(\\d)\\8{3}|1234|3456|5678)\\d{4}\\7(?!(\\d)\\9{3})\\d{4}\\7\\d{4})\\b"
        patterns["Credit card number regex"] = Pattern.compile(creditCardNumberRegex)

        val bearerTokenRegex = "Bearer\\s[A-Za-z0-9._~+/-]*=*"
        patterns["Bearer token regex"] = Pattern.compile(bearerTokenRegex)
    }

    fun redactNetworkRequest(networkRequest: NetworkRequest) {
        // CASE_INSENSITIVE_ORDER makes containsKey find a header sent as "authorization" for the
        // listed "Authorization".
        val requestHeaders = TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
        requestHeaders.putAll(networkRequest.requestHeaders)
        val responseHeaders = TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
        responseHeaders.putAll(networkRequest.responseHeaders)

        // Redact sensitive keys from request/response headers.
        for (key in sensitiveKeys) {
            if (requestHeaders.containsKey(key)) {
                // Removing first makes the stored name take the list's casing: the header
                // authorization: Basic abc becomes Authorization: data_redacted, whereas a plain
                // put would keep the old key.
                requestHeaders.remove(key)
                requestHeaders[key] = REPLACE_STRING
            }
            if (responseHeaders.containsKey(key)) {
                responseHeaders.remove(key)
                responseHeaders[key] = REPLACE_STRING
            }
        }

        // Redact sensitive data from request/response headers.
        for ((_, value) in patterns) {
            for ((k, v) in requestHeaders) {
                // Replacing the value of a key that already exists is not a structural change, so
                // writing during this iteration does not disturb it.
                requestHeaders[k] = v?.let { value.matcher(it).replaceAll(REPLACE_STRING) }
            }
            for ((k, v) in responseHeaders) {
                responseHeaders[k] = v?.let { value.matcher(it).replaceAll(REPLACE_STRING) }
            }
        }

        networkRequest.requestHeaders = requestHeaders
        networkRequest.responseHeaders = responseHeaders

        var responseBody = networkRequest.responseBody
        var requestBody = networkRequest.requestBody

        // Group 1 captures the key, colon and opening quote, and group 2 the closing quote, so
        // only the string value is swapped: {"token": "abc"} becomes {"token": "data_redacted"}.
        // Non-string values such as numbers do not match.
        val patternForKey = "(\"KEYHERE\":\\s*\")[^\"]*(\")"
        val replaceForKey = "$1" + REPLACE_STRING + "$2"
        for (identificator in sensitiveKeys) {
            // Brackets would otherwise open a character class, so this turns card[number] into
            // card\[number\] and it matches literally.
            val escapedIdentificator =
                identificator.replace("[", "\\[").replace("]", "\\]")
            val finalPattern = patternForKey.replace("KEYHERE", escapedIdentificator)
            // The leading quote in the pattern means "token" does not match inside "access_token".
            val pattern = Pattern.compile(finalPattern)
            responseBody = responseBody?.let { pattern.matcher(it).replaceAll(replaceForKey) }
            requestBody = requestBody?.let { pattern.matcher(it).replaceAll(replaceForKey) }
        }

        // Redact sensitive data from request/response bodies.
        for ((_, value) in patterns) {
            responseBody = responseBody?.let { value.matcher(it).replaceAll(REPLACE_STRING) }
            requestBody = requestBody?.let { value.matcher(it).replaceAll(REPLACE_STRING) }
        }

        networkRequest.requestBody = requestBody
        networkRequest.responseBody = responseBody
    }

    fun redactNotificationEvent(notificationEvent: NotificationEvent) {
        var title = notificationEvent.title
        for ((_, value) in patterns) {
            // Title and description are redacted separately, and a null title stays null.
            title = title?.let { value.matcher(it).replaceAll(REPLACE_STRING) }
        }
        notificationEvent.title = title

        var description = notificationEvent.description
        for ((_, value) in patterns) {
            description = description?.let { value.matcher(it).replaceAll(REPLACE_STRING) }
        }
        notificationEvent.description = description
    }

    fun redactTouchEvent(touchEvent: TouchEvent) {
        var property = touchEvent.property
        for ((_, value) in patterns) {
            // Each pattern runs on the output of the one before it.
            property = property?.let { value.matcher(it).replaceAll(REPLACE_STRING) }
        }
        touchEvent.property = property
    }

    companion object {
        private const val REPLACE_STRING = "data_redacted"
    }
}
