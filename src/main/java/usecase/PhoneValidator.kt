/*
 * Boolean check of a nullable number; isValid only forwards to validateNumber.
 */
package usecase

interface PhoneValidator {
    fun validateNumber(number: String?): Boolean

    fun isValid(number: String?): Boolean = validateNumber(number)
}
