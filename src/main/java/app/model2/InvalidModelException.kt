/*
 * Defines an internal exception whose message is the given error text.
 */
package app.model2

internal class InvalidModelException(private val error: String) : Exception(error)
