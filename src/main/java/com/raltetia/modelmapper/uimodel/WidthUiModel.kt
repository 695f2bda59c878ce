package com.raltetia.modelmapper.uimodel

/**
 * A utility class used for width specification
 * - e.g.
 *      [WidthUiModel.Fixed]
 *      [WidthUiModel.WrapContent]
 *      [WidthUiModel.Percentage]
 *      [WidthUiModel.MatchParent]
 */
sealed class WidthUiModel {
        /**
         * Percentage and Fixed carry a raw Float, and nothing here checks its range or sign.
         */
        data class Percentage(val value: Float) : WidthUiModel()
        data class Fixed(val value: Float) : WidthUiModel()
        object WrapContent : WidthUiModel()
        object MatchParent : WidthUiModel()
}
