package usecase

interface IsBusinessProfileCreatedUseCase {
    operator fun invoke(): Boolean
}
