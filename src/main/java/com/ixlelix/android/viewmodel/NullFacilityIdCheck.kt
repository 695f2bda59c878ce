/*
 * Fails whenever it runs by throwing IllegalStateException with the facility-ID message.
 */
package com.ixlelix.android.viewmodel

import kotlinx.coroutines.flow.FlowCollector

object NullFacilityIdCheck : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        error("Facility ID must not be null")
    }
}
