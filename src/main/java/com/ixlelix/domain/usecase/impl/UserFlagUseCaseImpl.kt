/*
 * Reports whether the user has a business profile by asking UserRepository on each call.
 */
package com.ixlelix.domain.usecase.impl

import usecase.UserFlagUseCase
import com.ixlelix.repository.UserRepository

class UserFlagUseCaseImpl(private val userRepository: UserRepository) : UserFlagUseCase {
  override operator fun invoke() = userRepository.hasBusinessProfile()
}
