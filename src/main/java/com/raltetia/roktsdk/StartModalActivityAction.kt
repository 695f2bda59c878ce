/*
 * Builds the effect that opens the modal activity for one plugin. The activity and partner info
 * are read when the action is invoked, not when it is constructed.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.NetworkPluginContainerV2
import com.raltetia.roktsdk.RoktSdkContract.Effect

/**
 * Represents an action to start the modal activity.
 */
internal class StartModalActivityAction(
    private val model: RoktViewModel,
    private val pluginContainer: NetworkPluginContainerV2,
) : () -> Effect {
    override fun invoke(): Effect {
        val currentActivity = model.applicationStateRepository.getCurrentActivity()
        // The view model's selectionId wins when set. isFullScreen is true only for FullScreen, so
        // BottomSheet yields false.
        val partnerInfo = model.partnerInfo.copy(
            selectionId = model.selectionId ?: model.partnerInfo.selectionId,
            isFullScreen = pluginContainer.plugin.config.displayPreset == LayoutDisplayPreset.FullScreen,
        )

        return Effect.StartModalActivity(
            activity = currentActivity,
            partnerInfo = partnerInfo,
            pluginId = pluginContainer.plugin.id,
        )
    }
}
