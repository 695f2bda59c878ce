/*
 * Converts styling blocks: one maps each state through a transform, the other wraps stateless list
 * entries as state blocks.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StatelessStylingBlock
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

internal fun <T, R> BasicStateStylingBlock<T>.toBasicStateStylingBlock(
    transform: (T) -> R,
) = BasicStateStylingBlock(
    default = transform(default),
    pressed = pressed?.let {
        transform(it)
    },
)

internal fun <E> ImmutableList<StatelessStylingBlock<E>>?.toBasicStateStylingBlock(): ImmutableList<BasicStateStylingBlock<E>>? =
    this?.map {
        BasicStateStylingBlock(
            default = it.default,
        )
    }?.toImmutableList()
