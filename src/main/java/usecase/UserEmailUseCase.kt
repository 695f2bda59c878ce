/*
 * Argument-free invoke returning a non-null String synchronously.
 */
package usecase

interface UserEmailUseCase {
    operator fun invoke(): String
}
