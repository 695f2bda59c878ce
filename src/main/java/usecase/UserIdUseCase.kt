/*
 * Argument-free synchronous invoke returning a non-null Long.
 */
package usecase

interface UserIdUseCase {
    operator fun invoke(): Long
}
