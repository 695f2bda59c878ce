/*
 * Loads images into an ImageView through Coil with a placeholder drawable. The image URL is sized
 * either from explicit dimensions or, when both are zero, from the view's laid-out size, which a
 * global-layout listener reports. It also maps facility image records to a plain URL, or to a
 * template that carries a quality value.
 */
package com.ixlelix.android.util

import android.widget.ImageView
import app.model2.FacilityImageModel
import app.res2.AppDrawables
import app.ui.ViewSizeListener
import com.ixlelix.android.model.FacilityImageEntity
import image.url.ImageUrl

fun ImageView.loadImage(imageUrl: ImageUrl?, width: Int = 0, height: Int = 0, callback: ((Int, Int) -> Unit)? = null) {
    // Sizing is deferred only when both dimensions are zero; a single zero dimension is passed to
    // buildUrl unchanged.
    if (width == 0 && height == 0) {
        viewTreeObserver?.addOnGlobalLayoutListener(ViewSizeListener(this) { viewWidth, viewHeight ->
            loadImageWithCallback(callback, this, imageUrl, viewWidth, viewHeight)
        })
    } else {
        val url = imageUrl?.buildUrl(width, height)
        val imageLoader = coil.Coil.imageLoader(context)
        val request = coil.request.ImageRequest.Builder(context).data(url).target(this)
                .apply { placeholder(AppDrawables.imagePlaceholder) }
                .build()
        imageLoader.enqueue(request)
    }
}

private fun loadImageWithCallback(callback: ((Int, Int) -> Unit)?, view: ImageView, imageUrl: ImageUrl?, viewWidth: Int, viewHeight: Int) {
    // The callback runs only on the deferred path, with the measured size, before the request is
    // queued; explicit sizes never invoke it.
    callback?.invoke(viewWidth, viewHeight)
    val url = imageUrl?.buildUrl(viewWidth, viewHeight)
    val imageLoader = coil.Coil.imageLoader(view.context)
    val request = coil.request.ImageRequest.Builder(view.context).data(url).target(view)
            .apply { placeholder(AppDrawables.imagePlaceholder) }
            .build()
    imageLoader.enqueue(request)
}

/**
 * A non-null urlTemplate takes precedence and carries the quality; otherwise the plain url is used
 * as is.
 */
fun FacilityImageEntity.facilityImageSource(cloudinaryQuality: Int): ImageUrl = when (val template = urlTemplate) {
    null -> ImageUrl.Url(url)
    else -> ImageUrl.UrlTemplate(template, cloudinaryQuality)
}

fun FacilityImageModel.placeImageSource(cloudinaryQuality: Int): ImageUrl = when (val template = urlTemplate) {
    null -> ImageUrl.Url(url)
    else -> ImageUrl.UrlTemplate(template, cloudinaryQuality)
}
