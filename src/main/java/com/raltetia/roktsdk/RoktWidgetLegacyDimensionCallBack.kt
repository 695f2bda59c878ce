/*
 * Callback interface for receiving height changes and four-sided margin changes.
 */
package com.raltetia.roktsdk

import nz.e_2

@e_2
interface RoktWidgetLegacyDimensionCallBack {
    @e_2
    fun onHeightChanged(height: Int)

    @e_2
    fun onMarginChanged(start: Int, top: Int, end: Int, bottom: Int)
}
