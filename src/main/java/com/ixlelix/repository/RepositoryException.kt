/*
 * Holds its text in error; Exception's message stays null.
 */
package com.ixlelix.repository

open class RepositoryException internal constructor(
    val error: String
) : Exception()
