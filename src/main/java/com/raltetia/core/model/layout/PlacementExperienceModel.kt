/*
 * Groups a session id, token, optional page id, context and placements; as a plain class, its
 * equality compares references.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext

public class PlacementExperienceModel(
    public val sessionId: String,
    public val token: String,
    public val pageId: String?,
    public val placementContext: PlacementContext,
    public val placements: List<Placement>
)
