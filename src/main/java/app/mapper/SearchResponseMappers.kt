/*
 * Turns search, rate and quote network responses into model DTOs, working down through nested
 * structures. An extension rate holds a quote, a quote holds orders and line items, and a line
 * item may hold a price breakdown made of further line items. Every money amount goes through
 * toCurrencyDto, which matches the response code by value against the CurrencyCode entries.
 * Bulk-search mappers copy display when it is present, while single-result mappers wrap their one
 * result in a list and pass no display. Optional experiments and quote metadata stay null when
 * absent instead of becoming empty.
 */
package app.mapper

import com.ixlelix.android.network.responses.AirportFacilitiesSearchResponse
import com.ixlelix.android.network.responses.AirportFacilitySearchResponse
import com.ixlelix.android.network.responses.CurrencyResponse
import com.ixlelix.android.network.responses.DisplayResponse
import com.ixlelix.android.network.responses.EventRateResponse
import com.ixlelix.android.network.responses.EventRateResultResponse
import com.ixlelix.android.network.responses.ExtensionRateResponse
import com.ixlelix.android.network.responses.MonthlyFacilitiesSearchResponse
import com.ixlelix.android.network.responses.MonthlyFacilitySearchResponse
import com.ixlelix.android.network.responses.QuoteLineItemResponse
import com.ixlelix.android.network.responses.QuoteMetaResponse
import com.ixlelix.android.network.responses.QuoteOrderResponse
import com.ixlelix.android.network.responses.QuoteResponse
import com.ixlelix.android.network.responses.Scan2PayFacilitySearchResponse
import com.ixlelix.android.network.responses.TransientBulkFacilitiesSearchResponse
import com.ixlelix.android.network.responses.TransientBulkFacilitySearchResponse
import com.ixlelix.android.network.responses.TransientFacilitiesSearchResponse
import com.ixlelix.android.network.responses.TransientFacilitySearchResponse
import com.ixlelix.model.dto.CurrencyCode
import com.ixlelix.model.dto.CurrencyDTO
import com.ixlelix.model.dto.EventRateDTO
import com.ixlelix.model.dto.EventRateResultDTO
import com.ixlelix.model.dto.ExtensionRateDTO
import com.ixlelix.model.dto.PriceBreakdownDTO
import com.ixlelix.model.dto.QuoteDTO
import com.ixlelix.model.dto.QuoteLineItemDTO
import com.ixlelix.model.dto.QuoteMetaDTO
import com.ixlelix.model.dto.QuoteOrderDTO
import com.ixlelix.model.search.airport.AirportFacilityDTO
import com.ixlelix.model.search.common.DisplayDTO
import com.ixlelix.model.search.monthly.MonthlyFacilityDTO
import com.ixlelix.model.search.scan2pay.Scan2PayFacilityDTO
import com.ixlelix.model.search.transients.TransientBulkFacilityDTO
import com.ixlelix.model.search.transients.TransientFacilityDTO
import com.ixlelix.compatibility.toSpot
import java.util.Locale

/**
 * Any Canadian locale (en_CA, fr_CA) selects Canadian dollars; every other locale falls through to
 * US dollars.
 */
fun defaultCurrencyCode(): CurrencyCode =
    if (Locale.getDefault().country == Locale.CANADA.country) {
        // Locale.getDefault() is read on every call, so a locale change at runtime affects later
        // conversions but not DTOs already built.
        CurrencyCode.CANADIAN_DOLLAR
    } else {
        CurrencyCode.UNITED_STATES_DOLLAR
    }

/**
 * Airport results are passed through as received; only display and experiments are converted.
 */
internal fun AirportFacilitiesSearchResponse.toAirportFacilityDto(): AirportFacilityDTO = AirportFacilityDTO(
    airport = airport,
    results = results,
    display = display?.toDisplayDto(),
    experiments = experiments?.map { it.toExperimentDTO() }
)

/**
 * No display argument is given, so the DTO's own default applies to single-airport lookups.
 */
internal fun AirportFacilitySearchResponse.toSingleAirportFacilityDto(): AirportFacilityDTO = AirportFacilityDTO(
    airport = airport,
    results = listOf(result),
    experiments = experiments?.map { it.toExperimentDTO() }
)

// Unknown currency codes fall back to the default for the device locale
internal fun CurrencyResponse.toCurrencyDto(): CurrencyDTO = CurrencyDTO(
    value = value,
    currencyCode = CurrencyCode.entries.find { it.value == currencyCode.value } ?: defaultCurrencyCode()
)

internal fun DisplayResponse.toDisplayDto(): DisplayDTO = DisplayDTO(
    radius = radius
)

/**
 * results is mapped with no null check, while a null experiments list stays null in the DTO.
 */
internal fun EventRateResponse.toEventRateDto(): EventRateDTO = EventRateDTO(
    results = this.results.map { it.toEventRateResultDto() },
    experiments = experiments?.map { it.toExperimentDTO() },
)

internal fun EventRateResultResponse.toEventRateResultDto(): EventRateResultDTO = EventRateResultDTO(
    rateId = this.rateId,
    extensionQuotes = this.extensionQuotes.map { it.toExtensionRateDto() }
)

/**
 * The price difference and each amount inside the nested quote look up their currency separately,
 * so any of them can fall back to the locale default on its own.
 */
internal fun ExtensionRateResponse.toExtensionRateDto(): ExtensionRateDTO = ExtensionRateDTO(
    extensionHours = this.extensionHours,
    priceDifference = this.priceDifference.toCurrencyDto(),
    quote = quote.toQuoteDto()
)

/**
 * Unlike the transient and airport mappers, each monthly result is converted through toSpot rather
 * than passed through.
 */
internal fun MonthlyFacilitiesSearchResponse.toMonthlyFacilityDto(): MonthlyFacilityDTO = MonthlyFacilityDTO(
    results = results.map { it.toSpot() },
    display = display?.toDisplayDto(),
    experiments = experiments?.map { it.toExperimentDTO() }
)

internal fun MonthlyFacilitySearchResponse.toSingleMonthlyFacilityDto(): MonthlyFacilityDTO = MonthlyFacilityDTO(
    results = listOf(result.toSpot()),
    experiments = experiments?.map { it.toExperimentDTO() }
)

/**
 * Breakdown items reuse toQuoteLineItemDto, which can itself map a further breakdown. The
 * recursion stops at any line item whose priceBreakdown is null.
 */
internal fun QuoteLineItemResponse.PriceBreakdownResponse.toPriceBreakdownDto(): PriceBreakdownDTO =
    PriceBreakdownDTO(
        items = items.map { it.toQuoteLineItemDto() }
    )

/**
 * Orders and top-level items keep their list order. totalPrice and advertisedPrice each resolve
 * their currency separately.
 */
internal fun QuoteResponse.toQuoteDto(): QuoteDTO = QuoteDTO(
    order = this.order.map { it.toQuoteOrderDto() },
    items = this.items.map { it.toQuoteLineItemDto() },
    totalPrice = this.totalPrice.toCurrencyDto(),
    advertisedPrice = this.advertisedPrice.toCurrencyDto(),
    meta = meta?.toQuoteMetaDto()
)

internal fun QuoteLineItemResponse.toQuoteLineItemDto(): QuoteLineItemDTO = QuoteLineItemDTO(
    price = this.price.toCurrencyDto(),
    type = this.type,
    shortDescription = this.shortDescription,
    fullDescription = this.fullDescription,
    priceBreakdown = this.priceBreakdown?.toPriceBreakdownDto()
)

internal fun QuoteMetaResponse.toQuoteMetaDto(): QuoteMetaDTO = QuoteMetaDTO(
    partnerId = this.partnerId,
    quoteToken = this.quoteToken,
    quoteValidUntil = this.quoteValidUntil
)

/**
 * Each order carries its own line items and total, mapped with the same helpers as the top-level
 * quote.
 */
internal fun QuoteOrderResponse.toQuoteOrderDto(): QuoteOrderDTO = QuoteOrderDTO(
    facilityID = this.facilityID,
    starts = this.starts,
    ends = this.ends,
    rateId = this.rateId,
    items = this.items.map { it.toQuoteLineItemDto() },
    totalPrice = this.totalPrice.toCurrencyDto()
)

/**
 * facilityId arrives as text and is parsed with toLongOrNull. For example, "1042" gives 1042L,
 * while null, "" or "12a" give null.
 */
internal fun Scan2PayFacilitySearchResponse.toScan2PayFacilityDto(): Scan2PayFacilityDTO = Scan2PayFacilityDTO(
    title = title,
    facilityId = facilityId?.toLongOrNull()
)

/**
 * Results are copied as received; only display and experiments are converted.
 */
internal fun TransientBulkFacilitiesSearchResponse.toTransientBulkFacilityDto(): TransientBulkFacilityDTO =
    TransientBulkFacilityDTO(
        results = this.results,
        display = display?.toDisplayDto(),
        experiments = experiments?.map { it.toExperimentDTO() }
    )

/**
 * Single-result form of the bulk mapper: the one result is wrapped in a one-element list, and no
 * display is passed.
 */
internal fun TransientBulkFacilitySearchResponse.toSingleTransientBulkFacilityDto(): TransientBulkFacilityDTO =
    TransientBulkFacilityDTO(
        results = listOf(result),
        experiments = experiments?.map { it.toExperimentDTO() }
    )

/**
 * Same shape as the bulk transient mapper: results pass through, while display and experiments are
 * converted when present.
 */
internal fun TransientFacilitiesSearchResponse.toTransientFacilityDto(): TransientFacilityDTO = TransientFacilityDTO(
    results = this.results,
    display = display?.toDisplayDto(),
    experiments = experiments?.map { it.toExperimentDTO() }
)

/**
 * Mirrors toSingleTransientBulkFacilityDto for the non-bulk transient search, with no display
 * passed.
 */
internal fun TransientFacilitySearchResponse.toSingleTransientFacilityDto(): TransientFacilityDTO =
    TransientFacilityDTO(
        results = listOf(result),
        experiments = experiments?.map { it.toExperimentDTO() }
    )
