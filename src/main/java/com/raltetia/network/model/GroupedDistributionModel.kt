/*
 * Serializable model combining a d0 item list, a transition and optional styles whose transitions
 * depend on a Predicates type.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import nz.d0

/**
 * Because styles defaults to null, decoding accepts input that leaves it out.
 */
@Serializable
data class GroupedDistributionModel<Predicates>(
  val viewableItems: List<d0>,
  val transition: Transition,
  val styles: LayoutStyle<GroupedDistributionElements, ConditionalStyleTransition<GroupedDistributionTransitions, Predicates>>? = null,
)
