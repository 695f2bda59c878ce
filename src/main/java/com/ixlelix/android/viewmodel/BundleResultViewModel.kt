/*
 * Turns a list of BundleResult outcomes into one BundleResultViewState and publishes it through
 * the results LiveData. setResults counts successes and failures, picks an overall BundleStatus,
 * and maps each result to a BundleResultItem with a short date and, for failures only, an error
 * string resource id. Observers of results receive a new state on each setResults call.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlelix.android.model.BundleResultItem
import com.ixlelix.android.model.BundleStatus
import app.dialogs.BundleResult
import app.res2.ResourceIds2
import app.state.BundleResultViewState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("TooManyFunctions")
class BundleResultViewModel : ViewModel() {

    private val resultsLiveData = MutableLiveData<BundleResultViewState>()
    val results: LiveData<BundleResultViewState> = resultsLiveData

    /**
     * Produces text such as "Jan 05". Locale.US keeps month abbreviations in English on any device
     * locale, and a new formatter is built on every call.
     */
    private fun formatDate(date: Date): String = SimpleDateFormat("MMM dd", Locale.US).format(date)

    /**
     * Maps server reason codes to string resources. Four promo and referral codes share one
     * message, and any unlisted code returns null, so that item carries no error text.
     */
    private fun toErrorStringRes(reason: String): Int? = when (reason) {
        "not_enough_ixlelix_credit" -> ResourceIds2.errorNotEnoughCredit
        "spot_already_rented" -> ResourceIds2.errorSpotAlreadyRented
        "promo_invalid_city", "promo_invalid_time_of_week", "invalid_promo_code", "invalid_referral" ->
            ResourceIds2.errorInvalidPromo
        "invalid_starts" -> ResourceIds2.errorInvalidStarts
        "invalid_ends" -> ResourceIds2.errorInvalidEnds
        "price_mismatch" -> ResourceIds2.errorPriceMismatch
        "license_plate_required" -> ResourceIds2.errorLicensePlateRequired
        "license_plate_deleted" -> ResourceIds2.errorLicensePlateDeleted
        "phone_number_required" -> ResourceIds2.errorPhoneNumberRequired
        "invalid_phone_number" -> ResourceIds2.errorInvalidPhoneNumber
        "card_declined" -> ResourceIds2.errorCardDeclined
        "card_deleted" -> ResourceIds2.errorCardDeleted
        else -> null
    }

    fun setResults(results: List<BundleResult>) {
        var failures = 0
        // An empty list is reported as SUCCESS with zero failures.
        val status = if (results?.isEmpty() == true) {
            failures = 0
            BundleStatus.SUCCESS
        } else {
            failures = results.count { !it.success }
            when {
                // For example, 3 results with 1 failed match neither this branch nor the next, so
                // they give PARTIAL_SUCCESS, while 3 failed results give FAILURE.
                results.count { it.success } == results.size -> BundleStatus.SUCCESS
                failures == results.size -> BundleStatus.FAILURE
                else -> BundleStatus.PARTIAL_SUCCESS
            }
        }
        // The arguments are, in order, total, failures, successes, status and items.
        // LiveData.value must be set on the main thread.
        resultsLiveData.value = BundleResultViewState(
            results.size,
            failures,
            results.count { it.success },
            status,
            results.toList().map {
                // Successful results, and failures with a null or unmapped reason, get a null
                // error resource.
                BundleResultItem(
                    it.success,
                    formatDate(it.date),
                    it.reservationId,
                    if (!it.success) it.reason?.let { reason -> toErrorStringRes(reason) } else null
                )
            }
        )
    }
}
