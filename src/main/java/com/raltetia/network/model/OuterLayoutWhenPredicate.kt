/*
 * Decodes a layout when-clause into one of six variants: the type tag picks the subclass, then the
 * nested predicate is decoded with that predicate type's own serializer.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed hierarchy representing all possible predicate types for outer layout when-clauses.
 * Each variant wraps a single predicate, serialized polymorphically by its serial name.
 */
@Serializable
sealed class OuterLayoutWhenPredicate {
    /**
     * Each SerialName string is the type tag in encoded data, so renaming one stops older payloads
     * that use the old tag from decoding.
     */
    @Serializable
    @SerialName("StaticBoolean")
    data class StaticBoolean(
        val predicate: StaticBooleanPredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("StaticString")
    data class StaticString(
        val predicate: StaticStringPredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("DarkMode")
    data class DarkMode(
        val predicate: DarkModePredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("Breakpoint")
    data class Breakpoint(
        val predicate: BreakpointPredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("Progression")
    data class Progression(
        val predicate: ProgressionPredicate,
    ) : OuterLayoutWhenPredicate()

    /**
     * Any added variant needs a SerialName no other subclass uses, or kotlinx.serialization
     * rejects the sealed hierarchy.
     */
    @Serializable
    @SerialName("CustomState")
    data class CustomState(
        val predicate: CustomStatePredicate,
    ) : OuterLayoutWhenPredicate()
}
