/*
 * Records an offer index and custom state map reported together, writing the current offer first
 * and then replacing the whole custom state map.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Action that updates custom state and current offer index.
 */
private class UpdateCustomStateAction(
    private val currentOfferDelegate: MutableIntState,
    private val customStateDelegate: MutableState<Map<String, Int>>,
) : Function2<Int, Map<String, Int>, Unit> {
    override fun invoke(offerIndex: Int, state: Map<String, Int>) {
        setCurrentOffer(currentOfferDelegate, offerIndex)
        setCustomState(customStateDelegate, state)
    }
}
