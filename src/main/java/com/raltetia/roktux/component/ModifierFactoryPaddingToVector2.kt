/*
 * Turns an animated four-component vector back into padding, or into null when every component is
 * zero.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object ModifierFactoryPaddingToVector2 : Lambda<PaddingValues?>(1), Function1<AnimationVector4D, PaddingValues?> {

    /**
     * Components are read as start, top, end and bottom, in that order.
     */
    override fun invoke(it: AnimationVector4D): PaddingValues? = if (
        it.v1.dp == 0.dp &&
        it.v2.dp == 0.dp &&
        it.v3.dp == 0.dp &&
        it.v4.dp == 0.dp
    ) {
        // An explicit zero padding and a null padding both come back as null.
        null
    } else {
        // Each component is taken as a dp count, so the vector (4, 8, 0, 0) gives start=4.dp and
        // top=8.dp.
        PaddingValues(
            start = it.v1.dp,
            top = it.v2.dp,
            end = it.v3.dp,
            bottom = it.v4.dp,
        )
    }

}
