/*
 * Lists a reservation's direction videos and starts playback. VideoDirectionsInitialAction maps
 * the repository's videos to VideoItem values and sends them as state. PlayVideoAction then looks
 * up the requested id in that state and sends PlayVideo with the item's position, title and public
 * URL.
 */
package com.ixlelix.android.viewmodel

import app.actions.PlayVideoAction
import app.actions.VideoDirectionsInitialAction
import app.checkout.event.VideoEffect
import state.VideoSelectionState
import com.ixlelix.android.model.VideoItem
import com.ixlelix.repository.ReservationRepository
import mvi.Action2
import timber.log.Timber
import javax.inject.Inject

internal class VideoSelectionViewModel @Inject constructor(
    private val repository: ReservationRepository
) : BaseViewModel() {
    override fun handleAction(action: Action2) {
        when (action) {
            is VideoDirectionsInitialAction -> {
                val videoItems = repository.getReservationVideos(action.reservationId).map {
                    VideoItem(
                        id = it.id,
                        title = it.title,
                        usageType = it.usageType,
                        thumbnailUrl = it.thumbnailUrl,
                        publicUrl = it.publicUrl,
                        version = it.version
                    )
                }
                sendState(VideoSelectionState(videoItems))
            }

            is PlayVideoAction -> {
                val videoState = stateRelay.value as VideoSelectionState?
                val list = videoState?.list ?: emptyList()
                // An unknown id, or a play request that arrives before the list has loaded, only
                // logs a warning.
                list.find { it.id == action.videoId }?.let { selection ->
                    val index = (stateRelay.value as VideoSelectionState?)?.list?.indexOf(selection) ?: 0
                    sendEvent(VideoEffect.PlayVideo(index, selection.title, selection.publicUrl))
                } ?: Timber.w("Video not found")
            }
        }
    }
}
