package usecase

interface GetUserIdUseCase {
    operator fun invoke(): Long
}
