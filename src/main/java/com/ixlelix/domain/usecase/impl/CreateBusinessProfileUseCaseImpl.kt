package com.ixlelix.domain.usecase.impl

import usecase.CreateBusinessProfileUseCase
import user.CreateBusinessProfileResultModel
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class CreateBusinessProfileUseCaseImpl(
    private val userRepository: UserRepository
) : CreateBusinessProfileUseCase {

    override fun createBusinessProfile(
        businessId: Long,
        businessName: String?,
        email: String,
        businessPhone: String?
    ): Flow<CreateBusinessProfileResultModel> {
        // Every emitted value becomes Success, whatever it holds. Any exception upstream is caught
        // and emitted as a single Failure carrying its message, which may be null. Collectors
        // therefore see a result instead of an exception.
        return userRepository.fetchCreditCards(businessId, businessName, email, businessPhone)
            .map { CreateBusinessProfileResultModel.Success }
            .catch { emit(CreateBusinessProfileResultModel.Failure(it.message)) }
    }
}
