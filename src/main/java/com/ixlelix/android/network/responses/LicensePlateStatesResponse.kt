/*
 * Nests state name and value pairs inside groups inside results; any list may be null.
 */
package com.ixlelix.android.network.responses

data class LicensePlateStatesResponse(val results: List<StatesResponse>?) {

    data class StatesResponse(

        val states: List<StateResponse>?) {

        data class StateResponse(
            val name: String?,
            val value: String?
        )
    }
}
