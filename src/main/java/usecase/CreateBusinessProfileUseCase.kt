package usecase

import kotlinx.coroutines.flow.Flow
import user.CreateBusinessProfileResultModel

interface CreateBusinessProfileUseCase {
    fun createBusinessProfile(
        businessId: Long,
        businessName: String?,
        email: String,
        businessPhone: String?
    ): Flow<CreateBusinessProfileResultModel>
}
