package com.raltetia.core.model.layout

import android.graphics.Typeface
import java.lang.ref.WeakReference

// Wrapper class to add signalLoadStartTimestamp and signalLoadCompleteTimestamp to PlacementExperienceModel
public data class WrappedPlacementExperienceModel(
    public val placementExperienceModel: PlacementExperienceModel,
    public val signalLoadStartTimestamp: Long?,
    public val signalLoadCompleteTimestamp: Long?,
    public val fontTypefaces: Map<String, WeakReference<Typeface?>>? = null
)
