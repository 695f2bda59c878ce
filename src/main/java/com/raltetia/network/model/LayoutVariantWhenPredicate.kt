/*
 * Models the closed set of condition kinds a layout variant can test, as a serializable sealed
 * hierarchy. Each subclass wraps one predicate object in a property named predicate. Its
 * @SerialName string is the value kotlinx.serialization uses to pick that subclass when decoding
 * polymorphic data.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Predicates a layout variant's when-condition can be built from
@Serializable
internal sealed class LayoutVariantWhenPredicate {
    @Serializable
    @SerialName(value = "Breakpoint")
    data class Breakpoint(val predicate: BreakpointPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName(value = "CreativeCopy")
    data class CreativeCopy(val predicate: CreativeCopyPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName(value = "CustomState")
    data class CustomState(val predicate: CustomStatePredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName(value = "DarkMode")
    data class DarkMode(val predicate: DarkModePredicate) : LayoutVariantWhenPredicate()

    /**
     * This is the only subclass whose predicate is generic; its type argument fixes the keys to
     * LayoutVariantDomainStateKey.
     */
    @Serializable
    @SerialName(value = "DomainState")
    data class DomainState(val predicate: DomainStatePredicate<LayoutVariantDomainStateKey>) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName(value = "Position")
    data class Position(val predicate: PositionPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName(value = "Progression")
    data class Progression(val predicate: ProgressionPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName(value = "StaticBoolean")
    data class StaticBoolean(val predicate: StaticBooleanPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName(value = "StaticString")
    data class StaticString(val predicate: StaticStringPredicate) : LayoutVariantWhenPredicate()
}
