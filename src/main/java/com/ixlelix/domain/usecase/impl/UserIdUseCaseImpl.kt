/*
 * Returns the user id held by UserRepository, read fresh on each invocation.
 */
package com.ixlelix.domain.usecase.impl

import usecase.UserIdUseCase
import com.ixlelix.repository.UserRepository

class UserIdUseCaseImpl(private val userRepository: UserRepository) : UserIdUseCase {
  override operator fun invoke() = userRepository.userId
}
