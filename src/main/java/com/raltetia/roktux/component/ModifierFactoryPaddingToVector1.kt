/*
 * Turns optional padding into a four-component animation vector so padding changes can be animated
 * numerically. ModifierFactoryPaddingToVector2 performs the reverse mapping.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * A null padding maps to a zero vector. Start and end are resolved as left-to-right, so
 * start=4.dp, top=8.dp gives (4, 8, 0, 0) whatever the real layout direction is.
 */
internal object ModifierFactoryPaddingToVector1 : Lambda<AnimationVector4D>(1), Function1<PaddingValues?, AnimationVector4D> {

    /**
     * Components are taken from the start, top, end and bottom padding, in that order.
     */
    override fun invoke(padding: PaddingValues?): AnimationVector4D = AnimationVector4D(
        padding?.calculateStartPadding(LayoutDirection.Ltr)?.value ?: 0.0f,
        padding?.calculateTopPadding()?.value ?: 0.0f,
        padding?.calculateEndPadding(LayoutDirection.Ltr)?.value ?: 0.0f,
        padding?.calculateBottomPadding()?.value ?: 0.0f
    )

}
