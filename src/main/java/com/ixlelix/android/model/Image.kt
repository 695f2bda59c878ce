/*
 * Models an image that can draw itself into an ImageView. It is either a remote URL loaded
 * asynchronously through Coil, or a bundled drawable picked from a recommendation type.
 */
package com.ixlelix.android.model

import android.widget.ImageView
import app.mapper.ProductRecommendationDTO
import coil.Coil
import coil.request.ImageRequest
import androidx.appcompat.content.res.AppCompatResources

sealed class Image {
    abstract fun render(imageView: ImageView)

    class UrlImage(private val url: String) : Image() {
        override fun render(imageView: ImageView) {
            val imageLoader = Coil.imageLoader(imageView.context)
            val request =
                ImageRequest.Builder(imageView.context)
                    .data(url)
                    .target(imageView)
                    .build()
            // enqueue returns at once, and the view is filled only when loading completes.
            imageLoader.enqueue(request)
        }
    }

    class ResourceImage(private val type: ProductRecommendationDTO.RecommendationType) : Image() {
        override fun render(imageView: ImageView) {
            // Sets the drawable synchronously, resolving the icon from the recommendation type
            // through the view's own context.
            imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.context, type.toIcon()))
        }
    }
}
