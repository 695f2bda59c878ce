package com.ixlelix.android.datamodel

fun ErrorResponse.errorMessageMap() : Map<String, String> {
    // Strip the two enclosing characters on each side of the message
    val errors = firstMessage()
        .drop(2)
        .dropLast(2)

    val r = "\"([^\"]*)\"".toRegex()
    val allErrors = r.split(errors, 0)

    val errorCodes = mutableMapOf<String, String>()

    // An odd piece count cannot pair keys with values, so an empty map is returned.
    if ((allErrors.size % 2) != 0) return errorCodes

    // Pieces pair up as key then value: index 0 with 1, 2 with 3, and so on.
    for(i in 0..allErrors.size-2 step(2)) {
        errorCodes[allErrors[i]] = allErrors[i+1]
    }
    return errorCodes
}
