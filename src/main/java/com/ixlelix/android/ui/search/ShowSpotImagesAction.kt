/*
 * A view action carrying the string id of the current image.
 */
package com.ixlelix.android.ui.search

import presentation.ViewAction

class ShowSpotImagesAction(val currentImageId: String) : ViewAction
