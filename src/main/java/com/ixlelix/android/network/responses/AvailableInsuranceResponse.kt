package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Defaults to an empty list when results is absent.
 */
open class AvailableInsuranceResponse {
    @c_2("results")
    var addOnItems: List<AddOnItemResponse> = emptyList()
}
