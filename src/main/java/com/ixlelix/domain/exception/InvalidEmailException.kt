package com.ixlelix.domain.exception

/**
 * A guest's feedback came without a valid e-mail address.
 */
class InvalidEmailException(email: String) : Exception("Invalid email: $email")
