package com.ixlelix.android.util

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixlelix.android.utility.ListTagHandler
import com.google.android.libraries.places.api.model.RectangularBounds
import kotlin.math.cos
import app.config.SecretKeys

object MapTextUtils {

    /**
     * Gets the default bounds as a string
     */

    val defaultBoundsString: String
        get() = boundsToString(SecretKeys.southWestBound, SecretKeys.northEastBound)

    /**
     * Gets the camera update for the default bounds
     */

    val defaultCameraUpdate: RectangularBounds
        get() = RectangularBounds.newInstance(
            LatLngBounds(
                SecretKeys.southWestBound,
                SecretKeys.northEastBound
            )
        )

    /**
     * Checks if the provided string is a valid phone number,
     * i.e. ten digits with an optional leading + and country digit and optional separators,
     * and not eleven digits starting with 2-9
     *
     * @param phone the string to check
     * @return true if valid
     */

    fun isValidPhoneNumber(phone: String?): Boolean {
        if (phone != null) {
            val pattern =
                Regex("^\\+?([0-9]( |-)?)?\\(?([0-9]{3})\\)?[-.\\s]?([0-9]{3})[-.\\s]?([0-9]{4})$")
            var matches = pattern matches phone
            if (matches) {
                // Rejects exactly eleven consecutive digits starting 2 to 9, which the first
                // pattern would otherwise accept as a country digit plus ten digits. A leading 1
                // still passes.
                matches = !(Regex("\\b[2-9][0-9]{10}\\b") matches phone)
            }
            return matches
        }
        return false
    }

    /**
     * Gets the bounds around the given center latlong and radius in meters
     */

    fun boundsAround(center: LatLng, radius: Double): LatLngBounds {
        // This is roughly the number of metres in one degree of latitude, so a 1113.2 m radius is
        // 0.01 degrees. Longitude degrees shrink by cos(latitude).
        val meterBounds = 111320.0
        val minLat = center.latitude - (radius / meterBounds)
        val maxLat = center.latitude + (radius / meterBounds)
        val minLng =
            center.longitude - (radius / (meterBounds * cos(Math.toRadians(center.latitude))))
        val maxLng =
            center.longitude + (radius / (meterBounds * cos(Math.toRadians(center.latitude))))
        return LatLngBounds(LatLng(minLat, minLng), LatLng(maxLat, maxLng))
    }

    fun toCameraUpdate(center: LatLng, radius: Double): RectangularBounds {
        return RectangularBounds.newInstance(boundsAround(center, radius))
    }

    /**
     * Linkifies web urls, email addresses and phone numbers while keeping the existing url spans
     */

    fun linkifyUrls(text: Spanned): Spanned {
        val spans = text.getSpans(
            0,
            text.length,
            URLSpan::class.java
        )
        // Existing URL spans are captured first and re-applied at their original offsets
        // afterwards. This keeps links that were already present once Linkify.addLinks has run.
        val modifiedText = SpannableString(text)
        Linkify.addLinks(modifiedText, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
        spans.forEach {
            modifiedText.setSpan(
                it,
                text.getSpanStart(it),
                text.getSpanEnd(it),
                0
            )
        }
        return modifiedText
    }

    /**
     * Turns bounds into a string
     */

    fun boundsToString(southwest: LatLng, northeast: LatLng): String {
        // Output format is "swLat,swLng|neLat,neLng".
        return southwest.latitude.toString() + "," + southwest.longitude.toString() + "|" +
                northeast.latitude.toString() + "," + northeast.longitude.toString()
    }

    /**
     * Parses HTML into spannable text
     */

    fun fromHtml2(html: String): Spanned {
        return Html.fromHtml(html, 0, null, ListTagHandler())
    }

    /**
     * Masks the email, keeping only its first letter and its domain
     */

    fun maskEmail(email: String?): String {
        val default = "*****"
        email ?: return default

        val valLength = email.length - 1

        var first = 0
        var last = valLength
        var checked = 0
        // Scans inward past characters at or below space from both ends, to find out whether the
        // address is blank.
        while (first <= last) {
            val ascii = email[if (checked == 0) first else last].toInt()
            if (checked == 0) {
                if (ascii > ' '.toInt()) {
                    checked = 1
                } else {
                    first += 1
                }
            } else if (ascii > ' '.toInt()) {
                break
            } else {
                last -= 1
            }
        }
        return if (email.subSequence(first, last + 1).toString().isEmpty()) "*****" else {
            val firstChar = email[0]
            val domainIndex = email.indexOf('@')
            when {
                domainIndex == -1 -> firstChar + "*****"
                domainIndex <= 2 -> email
                else -> firstChar + "*" + email.substring(domainIndex, email.length)
            }
        }
    }
}
