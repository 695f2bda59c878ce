/*
 * Answers whether the user has any credit card by checking that the repository's card list is not
 * empty.
 */
package com.ixlelix.domain.usecase.impl

import usecase.HasCreditCardUseCase
import com.ixlelix.repository.CreditCardRepository

class HasCreditCardUseCaseImpl(private val creditCardRepository: CreditCardRepository) : HasCreditCardUseCase {
  override operator fun invoke() = creditCardRepository.getCreditCards().isNotEmpty()
}
