/*
 * Carries one eligibility flag and implements Serializable, so it supports Java serialization.
 */
package com.ixlelix.model.dto

import java.io.Serializable

data class RefundInformationDTO(
    val isEligible: Boolean
) : Serializable
