/*
 * Requests the add-on insurance available for a vehicle and rate, and emits the outcome as
 * loading, success or error states. Each collection builds a ParkedCarProtectRequest and emits
 * LoadingResult. It then calls the entitlements API and emits either the car_protection add-ons
 * parsed into form components or an error parsed from the response.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.network.requests.ItemContext
import com.ixlelix.android.network.requests.ParkedCarProtectRequest
import form.FormComponentHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CarProtectionFlow(
    private val entity: VehicleEntity?,
    private val rate: Rate?,
    private val repository: ReservationRepository,
    private val eventId: Long?,
    private val facilityId: Long
) : Flow<RepositoryResult<List<FormComponentHolder>>> {
    override suspend fun collect(collector: FlowCollector<RepositoryResult<List<FormComponentHolder>>>) {
        // Missing or non-positive ids become null, so they are left out of the item context; a
        // vehicleId of 0 gives null.
        val vehicleProfileId = entity?.vehicleId?.takeIf { it > 0 }
        val vehicleType = entity?.vehicleInfoId?.takeIf { it > 0 }
        val eRequest = ParkedCarProtectRequest.build(ParkedCarProtectRequest.Builder().apply {
            // Without a rate the builder gets neither a type nor an item context. A non-null
            // eventId makes isEventRate true even when the rate is not flagged.
            rate?.let {
                type("rental")
                itemContext(
                    ItemContext(
                        facilityId, it.starts, it.ends, ruleGroupId = it.ruleGroupId,
                        vehicleProfileId = vehicleProfileId,
                        vehicleType = vehicleType,
                        isEventRate = rate.isEventRate || eventId != null,
                        eventId = eventId
                    )
                )
            }
        })

        collector.emit(RepositoryResult.LoadingResult)
        val eResponse = repository.entitlementsApi.getAvailableInsurance(eRequest)

        when {
            // A successful response with a null body emits nothing after LoadingResult.
            eResponse.isSuccessful -> eResponse.body()?.let { response ->
                collector.emit(
                    RepositoryResult.SuccessResult(
                        response.addOnItems.filter {
                            it.type == "car_protection"
                        }.map {
                            FormComponentHolder.parse(it)
                        }
                    )
                )
            }
            else -> collector.emit(RepositoryResult.ErrorResult(ErrorResponse.parse(repository.gson, eResponse)))
        }
    }
}
