/*
 * UI event asking to play a video, given its index, title and URL.
 */
package app.checkout.event

import ui.UiEvent

sealed interface VideoEffect : UiEvent {
    data class PlayVideo(val index: Int, val title: String, val videoUrl: String) : VideoEffect
}
