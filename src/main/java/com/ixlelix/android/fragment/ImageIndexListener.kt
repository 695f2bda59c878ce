/*
 * Maps a looping pager position to an image index, stores it in the shared IntRef and adds it to
 * the fragment's imageIndexSet.
 */
package com.ixlelix.android.fragment

import com.ixlelix.android.widget.LoopingFacilityImagesView
import kotlin.jvm.internal.Ref

class ImageIndexListener(
    private val index: Ref.IntRef,
    private val imageUrls: List<*>,
    private val fragment: FacilityDetailsFragment
) : LoopingFacilityImagesView.PageChangeListener {
    override fun onPageSelected(position: Int) {
        // Position 0 of the looping pager shows the last image
        index.element = if (position > 0) {
            (position - 1) % imageUrls.size
        } else {
            imageUrls.size - 1
        }
        val indexSet = fragment.imageIndexSet
        indexSet.add(index.element)
    }
}
