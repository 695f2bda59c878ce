/*
 * Argument-free synchronous invoke that answers with a plain Boolean.
 */
package usecase

interface UserFlagCheckUseCase {
    operator fun invoke(): Boolean
}
