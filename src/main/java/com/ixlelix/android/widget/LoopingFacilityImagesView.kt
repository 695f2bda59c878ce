/*
 * Wraps a looping image pager from the inflated layout, with a dot indicator and an optional
 * page-selection callback. onFinishInflate finds the pager and the indicator container, and
 * creates an empty ImagesAdapter and a PageIndicator. setImages then loads a list, re-attaches the
 * adapter so the pages are rebuilt, and resizes the dots. Each page builds a URL sized to the
 * pager's measured size.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import coil.load
import com.asksira.loopingviewpager.LoopingPagerAdapter
import com.asksira.loopingviewpager.LoopingViewPager
import app.model2.FacilityImageModel
import app.res2.AppDrawables
import res.AppLayouts
import app.res2.DimenRes
import app.res2.ResourceIds

class LoopingFacilityImagesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * These four stay null until onFinishInflate, and the methods use safe calls, so earlier calls
     * do nothing.
     */
    private var adapter: ImagesAdapter? = null
    private var viewPager: ViewPager? = null
    private var pageIndicator: PageIndicator? = null
    private var pageChangeListener: PageChangeListener? = null

    /**
     * The adapter copies this value when onFinishInflate creates it, so later assignments do not
     * change the URLs it builds.
     */
    var cloudinaryQuality: Int = 50

    /**
     * Stored and read on each page selection, so it can be set before or after images load.
     */
    fun setupImagesChangeListener(pageChangeListener: PageChangeListener) {
        this.pageChangeListener = pageChangeListener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewPager = findViewById(ResourceIds.view_pager)
        // Fails here if the layout has no view_pager child. The adapter starts with an empty list
        // in infinite mode.
        adapter = ImagesAdapter(context, viewPager!!, listOf(), true, cloudinaryQuality)
        val gap = context.resources.getDimensionPixelSize(DimenRes.spacing_small)
        viewPager?.apply {
            setPageMargin(gap)
            setAdapter(this@LoopingFacilityImagesView.adapter);
        }

        // The pager must be a LoopingViewPager, or this cast fails.
        pageIndicator = PageIndicator(
            context, findViewById<LinearLayout>(ResourceIds.page_indicator),
            viewPager as LoopingViewPager, AppDrawables.page_indicator_dot
        ).apply {
            setSizeRes(DimenRes.page_indicator_size)
            setMarginRes(DimenRes.page_indicator_margin)
        }

    }

    fun setImages(images: List<FacilityImageModel?>) {
        adapter?.setItemList(images)
        viewPager?.apply {
            // Detaching and re-attaching the same adapter makes the pager drop its current pages
            // and build them again for the new list.
            setAdapter(null)
            setAdapter(this@LoopingFacilityImagesView.adapter)
            // Replaces any listener set by an earlier setImages call.
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) { /*EMPTY*/
                }

                override fun onPageSelected(position: Int) {
                    // Rebinds the pages before forwarding the position to pageChangeListener.
                    this@LoopingFacilityImagesView.adapter?.notifyDataSetChanged()
                    pageChangeListener?.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(p0: Int) { /*EMPTY*/
                }
            })

        }
        pageIndicator?.apply {
            // One dot per image; refresh redraws the indicator with the new count.
            setDotCount(images.size)
            refresh()
        }
        // Only show indicators if there are more than 1 page to show so we hide page indicators
        findViewById<View>(ResourceIds.page_indicator)
            .visibility = if (images.size > 1) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Routes the listener to each page's image instead of this view; it is dropped if given before
     * onFinishInflate creates the adapter.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        adapter?.setItemClickListener(l)
    }

    fun setOverrideUrl(url: FacilityImageModel?) {
        // A null model becomes an empty FacilityImageModel, so exactly one page is still shown.
        setImages(listOf(url ?: FacilityImageModel()))
        adapter?.notifyDataSetChanged()
    }

    fun setCurrentPosition(pos: Int) {
        viewPager?.currentItem = pos
        // The indicator gets pos - 1, so the pager position and the dot index differ by one here.
        pageIndicator?.setSelectedPosition(pos - 1)
    }

    interface PageChangeListener {
        fun onPageSelected(position: Int)
    }

    private class ImagesAdapter(
        context: Context,
        private val pager: ViewPager,
        itemList: List<FacilityImageModel?>,
        isInfinite: Boolean,
        private val cloudinaryQuality: Int
    ) : LoopingPagerAdapter<FacilityImageModel?>(itemList, isInfinite) {
        private var clickListener: View.OnClickListener? = null

        fun setItemClickListener(l: View.OnClickListener?) {
            clickListener = l
        }

        protected override fun bindView(
            convertView: View,
            listPosition: Int,
            viewType: Int
        ) {
            val imageView: ImageView = convertView.findViewById(ResourceIds.image)
            val item: FacilityImageModel? = getItem(listPosition)
            // Sized to the pager's measured width and to its height minus the image's vertical
            // padding. Both measured values are 0 before the pager is first measured, and a null
            // item gives a null URL.
            val url = item?.buildSizedUrl(
                pager.getMeasuredWidth(),
                pager.getMeasuredHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom(),
                cloudinaryQuality
            )
            imageView.load(url)
            // Reads clickListener at tap time, so setItemClickListener also affects pages already
            // bound.
            imageView.setOnClickListener { clickListener?.onClick(it) }
        }

        protected override fun inflateView(
            viewType: Int,
            container: ViewGroup,
            listPosition: Int
        ): View {
            // Inflated unattached; bindView expects this layout to contain an ImageView with the
            // image id.
            val imageView = LayoutInflater.from(container.context)
                .inflate(AppLayouts.item_facility_image, container, false)
            return imageView
        }
    }
}
