/*
 * Builds the navigation directions for the image route of a given image id by delegating to
 * Actions.
 */
package com.ixlelix.android.fragment

import app.res2.Actions
import navigation.NavDirections

abstract class ImageViewerDirections {
    companion object {
        fun imageRoute(imageId: String): NavDirections {
            return Actions.imageRoute(imageId)
        }
    }
}
