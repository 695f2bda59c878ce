package usecase

interface GetFacilityTimesParkedUseCase {
    suspend fun findByUserId(userId: Long): Long

    suspend operator fun invoke(facilityId: Long): Long = findByUserId(facilityId)

    suspend fun execute(facilityId: Long): Long = findByUserId(facilityId)
}
