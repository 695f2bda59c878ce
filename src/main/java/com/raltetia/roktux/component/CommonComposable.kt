/*
 * Turns an optional list of conditional predicates into a style state for the current breakpoint,
 * press and offer state.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable

import com.raltetia.modelmapper.uimodel.ConditionalStyleState
import com.raltetia.roktux.viewmodel.layout.OfferUiState

import com.raltetia.modelmapper.uimodel.ConditionalPredicate

import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun ImmutableList<ConditionalPredicate>?.evaluateState(
    breakpointIndex: Int,
    isPressed: Boolean,
    offerState: OfferUiState
): ConditionalStyleState? =
    this?.takeIf {
        // A null or empty list yields null, meaning no conditional style applies, instead of
        // Normal.
        it.isNotEmpty()
    }?.let { whenPredicates ->
        if (evaluateWhenPredicates(
                conditions = whenPredicates,
                breakpointIndex = breakpointIndex,
                isPressed = isPressed,
                offerState = offerState
            )
        ) {
            // For example, predicates that evaluate to true give Transition; a non-empty list that
            // evaluates to false gives Normal.
            ConditionalStyleState.Transition
        } else ConditionalStyleState.Normal
    }
