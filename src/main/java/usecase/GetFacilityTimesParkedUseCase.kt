/*
 * Suspending Long lookup for a facility id; invoke and execute only forward to getTimesParked.
 */
package usecase

interface GetFacilityTimesParkedUseCase {
    suspend fun getTimesParked(facilityId: Long): Long

    suspend operator fun invoke(facilityId: Long): Long = getTimesParked(facilityId)

    suspend fun execute(facilityId: Long): Long = getTimesParked(facilityId)
}
