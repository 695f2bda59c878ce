/*
 * A spot state holding the string id of the current image.
 */
package com.ixlelix.android.ui.search

class SpotImagesState(val currentImageId: String) : SpotDetailsState()
