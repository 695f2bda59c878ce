/*
 * Nests results, each a list of states given as nullable name and value pairs.
 */
package com.ixlelix.android.model

data class LicensePlateStatesResponse(val results: List<StatesResponse>?) {
    data class StatesResponse(val states: List<StateResponse>?) {
        data class StateResponse(val name: String?, val value: String?)
    }
}
