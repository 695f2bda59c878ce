package app.booking.util

import com.ixlelix.android.datamodel.Currency
import java.util.Locale

/**
 * Canadian dollars in any Canadian locale, US dollars otherwise (as defaultCurrencyCode).
 */
fun defaultCurrency(): Currency = if (Locale.getDefault().country == Locale.CANADA.country) Currency.CAD else Currency.USD

/**
 * The currency with the given code (any case); null for an unknown code.
 */
fun findCurrency(code: String): Currency? = Currency.values().firstOrNull { it.currencyCode.equals(code, ignoreCase = true) }
