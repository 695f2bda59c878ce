/*
 * Streams the current user's saved places. Each time the repository emits, the whole list is
 * mapped into SavedPlaceModel objects.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.places.SavedPlaceModel
import usecase.GetSavedPlaceUseCase

class SavedPlacesUseCase(
    private val userRepository: UserRepository
) : GetSavedPlaceUseCase {

    override operator fun invoke(): Flow<List<SavedPlaceModel>> {
        // The user id is read once, when invoke is called, so the returned flow keeps observing
        // that user.
        return userRepository.observeSavedPlaces(userRepository.getUserId()).map { entities ->
            entities
                .map { entityModel -> mapSavedPlace(entityModel) }
        }
    }

    private fun mapSavedPlace(entity: SavedPlaceEntity): SavedPlaceModel {
        return SavedPlaceModel(
            id = entity.id,
            savedPlaceId = entity.savedPlaceId,
            type = when (entity.type) {
                SavedPlaceEntity.SavedPlaceType.CUSTOM -> SavedPlaceModel.Type.CUSTOM
                SavedPlaceEntity.SavedPlaceType.WORK -> SavedPlaceModel.Type.WORK
            },
            googlePlaceId = entity.googlePlaceId,
            latitude = entity.location.latitude,
            longitude = entity.location.longitude,
            displayName = entity.displayName,
            displayAddress = entity.displayAddress,
            lastStartTime = entity.lastStartTime,
            lastEndTime = entity.lastEndTime
        )
    }
}
