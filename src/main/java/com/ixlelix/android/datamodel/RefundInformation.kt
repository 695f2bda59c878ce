/*
 * Holds one eligibility flag read from the is_eligible JSON key, and is Java-Serializable.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RefundInformation(
    @SerializedName("is_eligible") val isEligible: Boolean
        ) : Serializable
