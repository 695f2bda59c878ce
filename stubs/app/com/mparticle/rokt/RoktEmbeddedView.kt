package com.mparticle.rokt

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stand-in for mParticle's Rokt embedded placement view (see com.mparticle.Rokt): an empty frame,
 * as no ad is ever placed in it.
 */
class RoktEmbeddedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
