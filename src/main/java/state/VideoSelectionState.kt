package state

import com.ixlelix.android.model.VideoItem
import ui.UiState

/** The reservation's direction videos, in the order the sheet shows them. */
data class VideoSelectionState(val list: List<VideoItem>) : UiState
