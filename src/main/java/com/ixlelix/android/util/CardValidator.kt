package com.ixlelix.android.util

import android.text.Editable
import com.ixlelix.model.dto.CommuterCardAdministratorDTO
import app.booking.util.ColorRes
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import app.model2.CreditCardModel
import cards.CardInput

/**
 * Card number, expiry, CVV and postal code checks, plus card type detection from typed prefixes
 * and known issuer number ranges.
 */
object CardValidator {

    /**
     * Checks if the given expiration month and year define a date in the past.
     *
     * @param monthValue the expiration month, where January = 1
     * @param year the expiration year
     * @param calendar a calendar representing the current date
     * @return true if the provided month/year is before the current month/year, false otherwise
     */
    private fun isExpired(
        year: Int,
        monthValue: Int,
        calendar: Calendar
    ): Boolean {
        // A past year is expired whatever the month. In the current year the month is compared
        // with Calendar.MONTH + 1, because Calendar months start at 0.
        return if (isYearInPast(year, calendar)) {
            true
        } else normalizeYear(year, calendar) == calendar[Calendar.YEAR] && monthValue < calendar[Calendar.MONTH] + 1
    }

    private fun isYearInPast(
        year: Int,
        calendar: Calendar
    ): Boolean {
        return normalizeYear(year, calendar) < calendar[Calendar.YEAR]
    }

    /**
     * Normalize a year value by prepending the current century to the given two-digit year.
     *
     * @param shortYear the 0-99 year value to normalize
     * @param calendar a calendar representing the current date
     * @return an integer representing the 4 digit expiration year, or the given value if it is not within 0-99
     */
    private fun normalizeYear(
        shortYear: Int,
        calendar: Calendar
    ): Int {
        // Only 0..99 gets the century added. Four-digit and negative values pass through
        // unchanged, so both "25" and "2025" forms can be compared with the calendar year.
        if (shortYear < 0 || shortYear >= 100) {
            return shortYear
        }
        val currentYearString = calendar[Calendar.YEAR].toString()
        // This joins the current year minus its last two digits with the two-digit input, e.g.
        // current year 2031 and input 5 give "20" + "05" = 2005.
        val executionDigits = String.format(
            Locale.US,
            "%s%02d",
            currentYearString.substring(0, currentYearString.length - 2),
            shortYear
        )
        return executionDigits.toInt()
    }

    /**
     * Checks a given [CreditCardModel] object and returns true if it has a valid expiration date. Expiration dates are considered valid
     * if the month and year parse as integers, the month is between 1 and 12 and the month and year are not in the past.
     *
     * @return true if valid, false if invalid
     */
    fun CreditCardModel.isValidExpirationDate(): Boolean {
        // Non-numeric month or year returns false here, before the toInt() calls below, which
        // would otherwise throw.
        expirationMonth.toIntOrNull() ?: return false

        expirationYear.toIntOrNull() ?: return false

        val calendar = Calendar.getInstance()
        // The expiry check alone accepts a month like 13 in the current year, so the 1..12 range
        // is checked separately.
        return !isExpired(expirationYear.toInt(), expirationMonth.toInt(), calendar) &&
                isValidMonth(expirationMonth.toInt()) &&
                isYearNotPast(expirationYear.toInt())
    }

    /**
     * The fields are already Int here, so there is no parsing step. Values that are out of range
     * still fail isValidMonth.
     */
    fun CardInput.isValidExpiry(): Boolean {
        val calendar = Calendar.getInstance()
        return !isExpired(expirationYear, expirationMonth, calendar) &&
                isValidMonth(expirationMonth) &&
                isYearNotPast(expirationYear)
    }

    /**
     * Determines if a given year is not in the past.
     *
     * @param shortYear a two or four digit year
     * @return true if the given year is the current year or later, false otherwise
     */
    private fun isYearNotPast(shortYear: Int): Boolean {
        val calendar = Calendar.getInstance()
        return !isYearInPast(shortYear, calendar)
    }

    /**
     * The type comes from the length only, taking the first enum entry in declaration order. 16
     * digits give UNDEF, 15 give AMEX, 14 give DINERS, and any other length gives null.
     */
    private fun findTypeByLength(num: String) = CardType.entries.firstOrNull { it.length == num.length }

    /**
     * Checks to see if a string represents a positive, non-zero int
     *
     * @param proposedValue a string potentially representing an int
     * @return true if the proposedValue is a positive integer, false otherwise
     */
    private fun isPositiveNumber(proposedValue: String): Boolean {
        // A leading zero still parses, so "007" is 7 and passes. "0" and "000" are rejected.
        val number = proposedValue.toIntOrNull()
        return number != null && number > 0
    }


    /**
     * No type means the length matched no card type, so the number is invalid.
     */
    private fun hasValidLength(num: String, type: CardType?): Boolean {
        if (type == null) {
            return false
        }
        return when (type) {
            CardType.JCB_15 -> num.length == CardType.JCB_15.length
            CardType.AMEX -> num.length == CardType.AMEX.length
            CardType.DINERS -> num.length == CardType.DINERS.length
            else -> num.length == CardType.UNDEF.length
        }
    }

    /**
     * Walks from the rightmost digit and doubles every second one, subtracting 9 when a doubled
     * digit exceeds 9. For example, 79927398713 sums to 70, which passes. Any non-digit fails at
     * once.
     */
    private fun passesLuhn(number: String): Boolean {
        var sum = 0
        var double = false
        for (it in number.length - 1 downTo 0) {
            if (!number[it].isDigit()) {
                return false
            }
            var digit = number[it].digitToInt()
            if (double) digit *= 2
            if (digit > 9) digit -= 9
            sum += digit
            double = !double
        }
        return sum % 10 == 0
    }
    /**
     * Returns the drawable resource id for the card type
     */
    fun getCardIconRes(cardType: CardType): Int {
        return when (cardType) {
            CardType.VISA -> ColorRes.visaIcon
            CardType.FSA -> ColorRes.fsaIcon
            CardType.MASTERCARD -> ColorRes.mastercardIcon
            CardType.DISCOVER -> ColorRes.discoverIcon
            CardType.AMEX -> ColorRes.amexIcon
            CardType.JCB_16, CardType.JCB_15 -> ColorRes.jcbIcon
            CardType.DINERS -> ColorRes.dinersIcon
            else -> ColorRes.defaultCardIcon
        }
    }

    /**
     * Rules run in order and a later match overwrites an earlier one. The issuer lookup at the end
     * overrides every result except the early JCB_15 returns.
     */
    fun detectCardType(s: Editable): CardType {
        var cardType = CardType.UNDEF
        if (s.isNotEmpty()) {
            val firstDigit = s[0]
            if (firstDigit == '4') {
                cardType = CardType.VISA
            }
            if (s.length >= 2) {
                val secondDigit = s[1]
                if (firstDigit == '5') {
                    // Matches a second digit of 1 to 5.
                    if ('1' <= secondDigit && secondDigit < '6') {
                        cardType = CardType.MASTERCARD
                    }
                } else if (firstDigit == '3') {
                    if (secondDigit == '4' || secondDigit == '7') {
                        cardType = CardType.AMEX
                    } else if (secondDigit == '6' || secondDigit == '8') {
                        cardType = CardType.DINERS
                    } else if (secondDigit == '5') {
                        cardType = CardType.JCB_16
                    }
                } else if (firstDigit == '6' && secondDigit == '5') {
                    cardType = CardType.DISCOVER
                }
                // Three- and four-digit prefixes are tried only when the two-digit rules found
                // nothing.
                if (cardType == CardType.UNDEF && s.length >= 3) {
                    val thirdDigit = s[2]
                    if (firstDigit == '3' && secondDigit == '0' && (thirdDigit >= '0' && thirdDigit <= '5')) {
                        cardType = CardType.DINERS
                    } else if (s.length >= 4) {
                        val fourthDigit = s[3]
                        if (firstDigit == '6' && secondDigit == '0' && (thirdDigit == '1' && fourthDigit == '1')) {
                            cardType = CardType.DISCOVER
                        } else if (firstDigit == '2' && secondDigit == '1' && (thirdDigit == '3' && fourthDigit == '1')) {
                            // Returns at once, so the FSA issuer lookup below is skipped for this
                            // prefix.
                            return CardType.JCB_15
                        } else if (firstDigit == '1' && secondDigit == '8' && (thirdDigit == '0' && fourthDigit == '0')) {
                            return CardType.JCB_15
                        }
                    }
                }
            }
            // Any issuer hit, whether from the providers or the built-in tables, marks the card as
            // FSA. Inputs shorter than 6 characters never match.
            if(findIssuerId(s.toString()) != null) {
                cardType = CardType.FSA
            }

        }

        return cardType
    }
    /**
     * Validates that a given string conforms to the credit card pattern and passes the Luhn algorithm verification.
     *
     * @receiver credit card string
     * @return true if valid
     */
    fun String.isValidCardNumber(): Boolean {
        // A blank input is false. Spaces and dashes are removed before the Luhn check, and the
        // length is not checked.
        return stripSpacesAndDashes(this)?.let { passesLuhn(it) } ?: false
    }

    /**
     * Validates that the CardInput passes the Luhn algorithm, and also conforms to the length pattern defined for the given card type.
     *
     * @receiver CardInput
     * @return true if valid
     */
    fun CardInput.isValidCard(): Boolean {
        return stripSpacesAndDashes(cardNumber)?.let {
            passesLuhn(it) && hasValidLength(it, findTypeByLength(it))
        } ?: false
    }

    /**
     * Validates that the CardInput cvv length matches the card type defined by the details and that the field parses into a positive integer.
     *
     * @receiver CardInput
     * @return true if valid, false otherwise
     */
    fun CardInput.isValidCvv(): Boolean {
        val cvvValue = cvv
        // The expected CVV length follows the type inferred from the number length. A 15-digit
        // number maps to AMEX, which needs 4 CVV digits, and every other type needs 3.
        val cardType = stripSpacesAndDashes(cardNumber)?.let { findTypeByLength(it) }
        if (cvvValue.isNullOrEmpty() || cardType == null) {
            return false
        }
        // Trimming lets " 123" count as 3 digits.
        val cleanValue = cvvValue.toString().trim()
        val validLength = if (cardType == CardType.AMEX) cleanValue.length == 4 else cleanValue.length == 3
        return validLength && isPositiveNumber(cleanValue)
    }

    /**
     *
     *  Attempts to strip spaces and dashes from a card number, and returns null if the string is blank.
     *
     *  @param number a string potentially representing a stripped card number
     *  @return the stripped card number, or null if the value is not valid
     */
    private fun stripSpacesAndDashes(number: String): String? {
        // The regex removes every whitespace character and every hyphen, anywhere in the string.
        return if (number.isBlank()) {
            null
        } else number.replace("\\s|-".toRegex(), "")
    }

    private fun isValidMonth(monthValue: Int): Boolean {
        return monthValue in 1..12
    }

    /**
     * length is the expected digit count for each card type.
     */
    enum class CardType(val length: Int) {
        UNDEF(16),
        VISA(16),
        FSA(16),
        MASTERCARD(16),
        AMEX(15),
        DISCOVER(16),
        DINERS(14),
        JCB_15(15),
        JCB_16(16);
    }
    /**
     * Stays null until setFsaProviders is called, and only the built-in tables are used until
     * then. Each call replaces the whole list.
     */
    private var fsaProviders: List<CommuterCardAdministratorDTO>? = null

    private val fsaBins = arrayOf<String>("00000000")

    private val amexBins = arrayOf("515040", "423191")
    private val dinersBins = arrayOf("496004", "40581755")
    private val discoverBins = arrayOf("525108", "69034", "525107")
    private val jcb15Bins = arrayOf("525107", "25108")
    private val jcb16Bins = arrayOf("511505", "510282", "515473")
    private val mastercardBins = arrayOf("511509", "517185")
    private val visaBins = arrayOf("511505", "510282", "515473")
    private val otherBins = arrayOf("401526")

    /**
     * Built on the first lookup.
     */
    private val binsByType:  Map<Int, Array<String>> by lazy { buildBinMap() }

    /**
     * Provider ranges are checked before the built-in tables, so a provider match wins. startsWith()
     * matches only at the start of the number. The 6-character check counts spaces,
     * because they are removed afterwards.
     */
    fun findIssuerId(number: String): Int? {
        if(number.length < 6) return null
        val stripped = number.replace(" ", "")
        fsaProviders?.let {
            for (provider in it) {
                provider.bins?.forEach { bin ->
                    if (stripped.startsWith(bin)) {
                        return provider.id
                    }
                }
            }
        }
        // HashMap key order is not defined, so a range listed under several ids may return any of
        // them.
        for (id in binsByType.keys) {
            binsByType[id]?.forEach { bin ->
                if (stripped.startsWith(bin)) {
                    return id
                }
            }
        }
        return null

    }
    fun setFsaProviders(fsaProviders: List<CommuterCardAdministratorDTO>){
        this.fsaProviders = fsaProviders

    }

    /**
     * A missing address or postal code gives false. The US form is 5 digits with an optional
     * -1234 suffix, and the Canadian form is A1A 1A1 with an optional space or hyphen.
     */
    fun CardInput.isValidPostalCode(): Boolean {
        val usZipCodeRegex = Regex("^[0-9]{5}(?:-[0-9]{4})?\$")
        val canadaPostalCodeRegex =
            Regex("^[A-Za-z]\\d[A-Za-z][ -]?\\d[A-Za-z]\\d\$")
        return address?.postalCode?.let {
            usZipCodeRegex.matches(it) || canadaPostalCodeRegex.matches(it)
        } ?: false
    }

    private fun buildBinMap(): HashMap<Int, Array<String>> {
        return hashMapOf(
            1 to fsaBins,
            2 to amexBins,
            3 to dinersBins,
            4 to discoverBins,
            5 to jcb15Bins,
            6 to jcb16Bins,
            7 to mastercardBins,
            8 to visaBins,
            9 to otherBins
        )
    }

}
