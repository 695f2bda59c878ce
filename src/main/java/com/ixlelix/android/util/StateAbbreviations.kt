/*
 * Turns a geocoded address's admin area into a two-letter state or province code. getStateCode
 * reads the area from the address, keeps a two-character area as an uppercased code, and otherwise
 * searches a fixed table of US states, the District of Columbia and Canadian provinces and
 * territories by full name, ignoring case. It returns null when the address has no admin area or
 * the name is not in the table.
 */
package com.ixlelix.android.util

import android.location.Address

/**
 * Two-letter codes of US states and Canadian provinces.
 */
object StateAbbreviations {

    /**
     * Keyed by English full name; a name spelled any other way, such as with accents, finds no
     * entry.
     */
    private val codes = mapOf(
        "Alabama" to "AL", "Alaska" to "AK", "Arizona" to "AZ", "Arkansas" to "AR", "California" to "CA",
        "Colorado" to "CO", "Connecticut" to "CT", "Delaware" to "DE", "District of Columbia" to "DC",
        "Florida" to "FL", "Georgia" to "GA", "Hawaii" to "HI", "Idaho" to "ID", "Illinois" to "IL",
        "Indiana" to "IN", "Iowa" to "IA", "Kansas" to "KS", "Kentucky" to "KY", "Louisiana" to "LA",
        "Maine" to "ME", "Maryland" to "MD", "Massachusetts" to "MA", "Michigan" to "MI", "Minnesota" to "MN",
        "Mississippi" to "MS", "Missouri" to "MO", "Montana" to "MT", "Nebraska" to "NE", "Nevada" to "NV",
        "New Hampshire" to "NH", "New Jersey" to "NJ", "New Mexico" to "NM", "New York" to "NY",
        "North Carolina" to "NC", "North Dakota" to "ND", "Ohio" to "OH", "Oklahoma" to "OK", "Oregon" to "OR",
        "Pennsylvania" to "PA", "Rhode Island" to "RI", "South Carolina" to "SC", "South Dakota" to "SD",
        "Tennessee" to "TN", "Texas" to "TX", "Utah" to "UT", "Vermont" to "VT", "Virginia" to "VA",
        "Washington" to "WA", "West Virginia" to "WV", "Wisconsin" to "WI", "Wyoming" to "WY",
        "Alberta" to "AB", "British Columbia" to "BC", "Manitoba" to "MB", "New Brunswick" to "NB",
        "Newfoundland and Labrador" to "NL", "Nova Scotia" to "NS", "Ontario" to "ON",
        "Prince Edward Island" to "PE", "Quebec" to "QC", "Saskatchewan" to "SK",
        "Northwest Territories" to "NT", "Nunavut" to "NU", "Yukon" to "YT",
    )

    /**
     * The code of the address's state or province; an admin area already given as a code is kept.
     */
    fun getStateCode(address: Address): String? {
        val area = address.adminArea ?: return null
        // Any two-character area passes without a check against the table, so "on" becomes "ON".
        if (area.length == 2) return area.uppercase()
        // A linear, case-insensitive scan: "new york" matches "New York" and gives "NY", while
        // "Québec" matches nothing and gives null.
        return codes.entries.firstOrNull { it.key.equals(area, ignoreCase = true) }?.value
    }
}
