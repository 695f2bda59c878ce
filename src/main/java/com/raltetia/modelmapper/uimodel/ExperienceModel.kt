/*
 * Groups one session's id, token, optional page id, placement context, plugins and options.
 */
package com.raltetia.modelmapper.uimodel

import j00.c_2

data class ExperienceModel(
    val sessionId: String,
    val token: String,
    val pageId: String?,
    val placementContext: PlacementContextModel,
    val plugins: c_2,
    val options: OptionsModel,
)
