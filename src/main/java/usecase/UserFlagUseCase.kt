/*
 * Argument-free synchronous Boolean getter with no suspension or Flow.
 */
package usecase

interface UserFlagUseCase {
    operator fun invoke(): Boolean
}
