/*
 * Describes whether in-and-out access is allowed, its fee and a text description.
 */
package com.ixlelix.model.search.monthly

import com.ixlelix.model.search.common.Currency

data class InOutPrivileges (
    val allowed: Boolean,
    val fee: Currency,
    val description: String
)
