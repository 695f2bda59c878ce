/*
 * Updates the home view model's view for each favorite spots list state. An Empty state calls
 * hideRebook and an Error state shows the empty state. A Retrieved state builds list items, shows
 * them with the showViewAll flag, and then records the favorite count in analytics.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.android.model.FavoriteListItem
import com.ixlelix.android.util.placeImageSource
import app.favorites.FavoriteSpotsListState
import kotlinx.coroutines.flow.FlowCollector

private class FavoriteListCollector(private val viewModel: HomeViewModel) : FlowCollector<FavoriteSpotsListState> {
  override suspend fun emit(listState: FavoriteSpotsListState) {
    listState.handle()
  }

  private suspend fun FavoriteSpotsListState.handle() =
    when (this) {
      is FavoriteSpotsListState.Empty -> {
        viewModel.view?.hideRebook()
      }
      is FavoriteSpotsListState.Error -> {
        viewModel.view?.showEmptyState()
      }
      is FavoriteSpotsListState.Retrieved -> {
        // Each item keeps the favorite's id and title plus nearbySavedPlace. It takes only the
        // favorite's first image, sized by the user's Cloudinary quality, or null when the
        // favorite has no images.
        val models =
          items.map { item ->
            FavoriteListItem(item.favorite.id, item.favorite.title, item.nearbySavedPlace,
              item.favorite.images.firstOrNull()?.let {
                it.placeImageSource(viewModel.userPreferences.cloudinaryQuality)
              })
          }

        viewModel.view?.showResults(models, showViewAll)
        // This is sent after the results are shown. The count is passed as a string property
        // value.
        viewModel.ixleLixAnalytics.trackProperty("favorite_spots_number", numOfFavorites.toString())
      }
    }
}
