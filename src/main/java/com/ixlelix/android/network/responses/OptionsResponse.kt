/*
 * Flags commuter card eligibility; unannotated, so Gson reads the key commuterCardEligible.
 */
package com.ixlelix.android.network.responses

data class OptionsResponse(val commuterCardEligible: Boolean)
