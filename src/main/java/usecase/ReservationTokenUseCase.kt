/*
 * Maps a token to a Flow of nullable Strings; invoke forwards to observeReservationByToken.
 */
package usecase

import kotlinx.coroutines.flow.Flow

interface ReservationTokenUseCase {
    fun observeReservationByToken(token: String): Flow<String?>

    operator fun invoke(token: String): Flow<String?> = observeReservationByToken(token)
}
