/*
 * Shows facility images full size in a looping pager with a page indicator under it.
 * onFinishInflate builds the adapter over an empty list, attaches it and the page listener, and
 * creates the indicator. showImages later supplies the real list through setImages once the view
 * has a measured height, postponing until the first global layout when it does not. Page
 * selections are passed on to an optional change listener.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.ixlelix.repository.ConfigurationRepository
import com.asksira.loopingviewpager.LoopingViewPager
import com.bumptech.glide.Glide
import com.ixlelix.android.datamodel.FacilityImage
import com.ixlelix.ixlelix.R

class LoopingFacilityEnlargedImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var changeListener: EnlargedImageChangeListener? = null
    private var adapter: EnlargedImagePagerAdapter? = null

    private var indicator: PageIndicator? = null

    /**
     * The adapter reads this only once, when onFinishInflate builds it, so a value set later does
     * not reach it.
     */
    var configurationRepository: ConfigurationRepository? = null

    private fun setupPageListener() {
        findViewById<SafeViewPager?>(R.id.enlarged_images_pager)?.let {
            // Of the three callbacks only a has a body: it calls j on the adapter and then passes
            // the position on to changeListener, if one is set.
            it.c(object : ViewPager.j {
                override fun c(state: Int) {}

                override fun b(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun a(position: Int) {
                    adapter?.j()
                    changeListener?.onPageSelected(position)
                }
            })
        }
    }

    fun showImages(images: List<FacilityImage>?, position: Int) {
        if (!images.isNullOrEmpty()) {
            visibility = View.VISIBLE

            // Image URLs are sized from the pager's measured dimensions, so loading waits until a
            // measure pass has given this view a non-zero height.
            if (measuredHeight > 0) {
                setImages(images)
                findViewById<SafeViewPager?>(R.id.enlarged_images_pager)?.setCurrentItem(position)
            } else {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first so it fires once; the repeated call
                        // checks the height again and may register a new one.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        showImages(images, position)
                    }
                })
            }
        } else {
            findViewById<LoopingFacilityEnlargedImagesView>(R.id.enlarged_images_view).visibility = View.GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val imageList: MutableList<FacilityImage> = ArrayList()
        // The list starts empty; images arrive later through setImages.
        adapter = EnlargedImagePagerAdapter(context, findViewById<SafeViewPager>(R.id.enlarged_images_pager)!!, imageList as ArrayList<FacilityImage>, true, configurationRepository)
        val imagePadding = context.resources.getDimensionPixelSize(R.dimen.padding)
        findViewById<SafeViewPager?>(R.id.enlarged_images_pager)?.let {
            it.pageMargin = imagePadding
            it.adapter = adapter
            // setupPageListener looks the pager up again by id, so it only finds it once the
            // children are inflated.
            setupPageListener()
        }
        // Set up indicator
        indicator = PageIndicator(context, findViewById(R.id.enlarged_images_indicator), findViewById<SafeViewPager>(R.id.enlarged_images_pager) as LoopingViewPager, R.drawable.indicator_circle).apply {
            setIndicatorSize(R.dimen.indicator_size)
            setIndicatorMargin(R.dimen.padding)
        }
    }

    fun setImages(images: List<FacilityImage>) {
        adapter?.A(images)
        findViewById<SafeViewPager?>(R.id.enlarged_images_pager)?.let {
            // Clearing and reassigning the adapter makes the pager drop its current pages and
            // build them again from the new list.
            it.adapter = null
            it.adapter = adapter
        }

        indicator?.apply {
            setNumPages(images.size)
            animate()
        }

        // INVISIBLE rather than GONE keeps the indicator's space: one image hides the dots, three
        // show them.
        findViewById<LinearLayout>(R.id.enlarged_images_indicator).visibility = if (images.size > 1) View.VISIBLE else View.INVISIBLE
    }

    fun setupEnlargedImagesChangeListener(changeListener: EnlargedImageChangeListener) {
        this.changeListener = changeListener
    }

    interface EnlargedImageChangeListener {
        fun onPageSelected(position: Int)
    }

    private class EnlargedImagePagerAdapter(context: Context, private val pager: ViewPager, itemList: ArrayList<FacilityImage>, isInfinite: Boolean, configurationRepository: ConfigurationRepository?) :
        com.asksira.loopingviewpager.a<FacilityImage>(context, itemList, isInfinite) {
        private var cloudinaryQuality: Int

        override fun t(view: View?, listPosition: Int, viewType: Int) {
            val zoomImage = view?.findViewById<ImageView>(R.id.facility_zoom_image) as ImageView
            val image = u(listPosition)
            // The height leaves out the image's vertical padding, so a pager 800px high with 16px
            // padding at top and bottom asks for 768px.
            val imageUrl = image.getImageUrl(
                pager.measuredWidth,
                pager.measuredHeight - zoomImage.paddingTop - zoomImage.paddingBottom,
                cloudinaryQuality
            )
            Glide.with(c).load(imageUrl).into(zoomImage)
        }

        override fun z(position: Int, container: ViewGroup, viewType: Int): View {
            // Inflated without attaching, so the container supplies only layout parameters.
            return LayoutInflater.from(c).inflate(R.layout.view_facility_enlarged_image, container, false)
        }

        init {
            // Falls back to 0 when the repository or its configuration is null.
            cloudinaryQuality = configurationRepository?.getConfiguration(context)?.cloudinaryQuality ?: 0
        }
    }
}
