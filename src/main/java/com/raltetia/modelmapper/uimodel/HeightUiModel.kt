/*
 * Models a UI height as wrap-content, match-parent, a fixed Float or a percentage Float.
 */
package com.raltetia.modelmapper.uimodel

sealed class HeightUiModel {
    object WrapContent : HeightUiModel()
    object MatchParent : HeightUiModel()
    data class Fixed(val value: Float) : HeightUiModel()
    data class Percentage(val value: Float) : HeightUiModel()
}
