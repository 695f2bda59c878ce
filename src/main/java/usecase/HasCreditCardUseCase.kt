/*
 * Synchronous, argument-free check that answers with a plain Boolean.
 */
package usecase

interface HasCreditCardUseCase {
    operator fun invoke(): Boolean
}
