/*
 * Argument-free invoke returning a Flow of SavedPlaceModel lists.
 */
package usecase

import app.places.SavedPlaceModel
import kotlinx.coroutines.flow.Flow

interface GetSavedPlaceUseCase {
    operator fun invoke(): Flow<List<SavedPlaceModel>>
}
