package usecase

interface PhoneValidator {
    fun isValid(phoneNumber: String?): Boolean
}
