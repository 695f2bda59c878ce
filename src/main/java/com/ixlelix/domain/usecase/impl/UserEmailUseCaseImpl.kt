/*
 * Returns the current user's email address, read from UserRepository on every invocation.
 */
package com.ixlelix.domain.usecase.impl

import usecase.UserEmailUseCase
import com.ixlelix.repository.UserRepository

class UserEmailUseCaseImpl(private val userRepository: UserRepository) : UserEmailUseCase {
  override operator fun invoke() = userRepository.currentUser.emailAddress
}
