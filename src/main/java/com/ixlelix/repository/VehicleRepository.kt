/*
 * Keeps vehicles in a local ObjectBox box and syncs them with two remote APIs, and each public
 * method runs on the injected dispatcher when it returns a flow. Reads come from the box alone.
 * Add and update go to the secure API only when the user is logged in and useStorage is false;
 * otherwise they skip the network. The search methods turn any failure into one empty list.
 */
package com.ixlelix.repository

import app.api.IxleLixApi
import app.api.IxleLixApi2
import app.mapper.toLicensePlateStates
import app.mapper.toVehicleEntity
import app.mapper.toVehicleInfo
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.model.VehicleEntity_
import io.objectbox.BoxStore
import io.objectbox.kotlin.boxFor
import io.objectbox.kotlin.query
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.CoroutineDispatcher

open class VehicleRepository(
    private val api: IxleLixApi2,
    private val secureApi: IxleLixApi,
    private val userRepository: UserRepository,
    private val loginController: LoginController,
    private val dispatcher: CoroutineDispatcher,
    boxStore: BoxStore
) {
    private val vehicleBox = boxStore.boxFor<VehicleEntity>()

    private fun matchesVehicle(vehicleId: Long, selected: Boolean, vehicle: VehicleEntity): Boolean {
        // With selected false, an entity matches only if it has no reservationId. With selected
        // true, any entity with that vehicleId matches. For example, id 5 with reservationId 9
        // matches only when selected is true.
        return (vehicle.vehicleId == vehicleId && vehicle.vehicleKey.reservationId == null) || (selected && vehicle.vehicleId == vehicleId)
    }

    private fun buildVehicleParams(vehicle: VehicleEntity, isDefault: Boolean): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            put("is_default", isDefault.toString())
            put("unlisted_model", vehicle.isUnlisted.toString())

            // Optional keys are left out when unset, so a vehicleInfoId of 0 or a blank plate
            // never reaches the request.
            if (vehicle.vehicleInfoId > 0L) put("vehicle_info_id", vehicle.vehicleInfoId.toString())
            if (vehicle.licensePlateNumber.isNotBlank()) put("license_plate", vehicle.licensePlateNumber)
            if (vehicle.licensePlateState.isNotBlank()) put("license_plate_state", vehicle.licensePlateState)
        }
    }

    private fun buildUserVehiclesQuery() = vehicleBox.query {
        // The type match ignores case, so "user" counts the same as "USER".
        equal(VehicleEntity_.vehicleType, "USER", QueryBuilder.StringOrder.CASE_INSENSITIVE)
    }

    fun getDefaultVehicle(): VehicleEntity? {
        return vehicleBox.query { equal(VehicleEntity_.isDefault, true) }.findFirst()
    }

    fun getVehicle(vehicleId: Long, selected: Boolean = false): VehicleEntity? {
        // The filter runs in memory over every stored entity, and the result is null when nothing
        // matches.
        return vehicleBox.query { filter { matchesVehicle(vehicleId, selected, it) } }.find().firstOrNull()
    }

    fun getUserVehicles(): List<VehicleEntity> {
        return buildUserVehiclesQuery().find()
    }

    fun hasUserVehicles(): Boolean {
        return buildUserVehiclesQuery().count() > 0
    }

    suspend fun observeUserVehicles() = flow {
        // The user is fetched before the box is read, so the emitted list is read only after that
        // call returns.
        userRepository.fetchAndStoreUser()
        emit(getUserVehicles())
    }.flowOn(dispatcher)

    suspend fun searchLicensePlateStates(term: String = "") = flow {
        val states = api.getLicensePlateStates().toLicensePlateStates()
        // A non-blank term must equal a state's whole value, ignoring case, so a partial term
        // yields an empty list.
        term.takeIf { it.isNotBlank() }?.let { keyword ->
            emit(states.filter { it.value.equals(keyword, true) })
        } ?: emit(states)
    }.catch {
        // Any failure in the fetch or the mapping emits a single empty list, and the flow then
        // completes normally.
        emit(emptyList())
    }.flowOn(dispatcher)


    open suspend fun searchVehicleInfos(term: String) = flow {
        emit(
            api.getVehicleTypes(term)
                .map { it.toVehicleInfo() }
        )
    }.catch {
        emit(emptyList())
    }.flowOn(dispatcher)

    suspend fun addVehicle(vehicle: VehicleEntity, isDefault: Boolean, useStorage: Boolean = false) = flow {
        val id = if (loginController.isLoggedIn() && !useStorage) {
            buildVehicleParams(vehicle, isDefault).let { params ->
                secureApi.createVehicle(userRepository.getUserId(), params)
                    .toVehicleEntity().apply {
                        userRepository.addVehicle(this)
                    }.vehicleId
            }
        } else {
            // This path ignores the isDefault argument and always stores the copy as default under
            // key -2.
            vehicle.copy(vehicleKey = VehicleEntity.VehicleKey(-2L), isDefault = true).apply {
                userRepository.addVehicle(this)
            }.vehicleId
        }
        emit(id)
    }.flowOn(dispatcher)

    suspend fun refreshVehicle(vehicleId: Long, useStorage: Boolean) = flow {
        // The delete request is sent even when useStorage is true. Only the local removal depends
        // on that flag.
        val response = secureApi.deleteVehicle(userRepository.getUserId(), vehicleId)
        if (response.isSuccessful) {
            // getVehicle is called without selected, so a stored entry with a reservationId is not
            // removed here.
            if (!useStorage) getVehicle(vehicleId)?.run { vehicleBox.remove(this) }
            // Re-fetches and stores the user so it reflects the deletion.
            userRepository.fetchAndStoreUser()
        }
        // The response is emitted whether or not it succeeded, so callers must check isSuccessful.
        emit(response)
    }.flowOn(dispatcher)

    suspend fun updateVehicle(vehicle: VehicleEntity, isDefault: Boolean, useStorage: Boolean = false) = flow {
        val id = if (!loginController.isLoggedIn() || useStorage) {
            vehicleBox.put(vehicle)
            vehicle.vehicleId
        } else {
            buildVehicleParams(vehicle, isDefault).let { params ->
                secureApi.updateVehicle(userRepository.getUserId(), vehicle.vehicleId, params).toVehicleEntity()
                    .apply {
                        // Copying the caller's local id makes put overwrite the existing record
                        // instead of inserting a new one.
                        vehicleBox.put(copy(id = vehicle.id))
                    }.vehicleId
            }
        }
        emit(id)
    }.flowOn(dispatcher)
}
