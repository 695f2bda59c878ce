/*
 * Forwards a saved partner experience response to the view model's saved-experience handling.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.PartnerExperienceResponse

internal suspend fun RoktViewModel.applySavedExperience(response: PartnerExperienceResponse) = handleSavedExperience(response)
