/*
 * Describes the favorites list UI as one of four exclusive states; Error's message may be null.
 */
package app.state

import com.ixlelix.android.model.FavoriteListItem
import ui.UiState

sealed class FavoritesState : UiState {
    data class Success(val favorites: List<FavoriteListItem>) : FavoritesState()
    data object Loading : FavoritesState()
    data class Error(val message: String?) : FavoritesState()
    data object Empty : FavoritesState()
}
