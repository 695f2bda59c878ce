/*
 * Commuter details: administrator name and id plus an optional work address, all nullable.
 */
package com.ixlelix.model.dto

data class CommuterInfoDTO(
    val cardAdministrator: String?,
    val administratorId: Int?,
    val workAddress: CommuterAddressDTO?
)
