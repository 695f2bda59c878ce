package com.raltetia.roktsdk

/**
 * An extension variable used to return the current environment of the Rokt SDK in use.
 */
public val Rokt.environment
    get() = roktImplementation.environment ?: Rokt.Environment.Stage
