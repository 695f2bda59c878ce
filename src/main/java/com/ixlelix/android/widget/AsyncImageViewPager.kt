/*
 * Shows caller-supplied images in a ViewPager2 with an optional strip of indicator tabs. setImages
 * waits for the pager's first layout. It then asks the caller for an id-to-URL map sized to the
 * measured pager and passes it to ImageAdapter, which preloads every URL through Coil. When every
 * preload has succeeded, failed or been cancelled, the adapter calls notifyDataSetChanged.
 * One-shot data observers then reveal the pager, rebuild the tabs and apply any pending
 * setCurrentImage.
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
import android.widget.ImageView.ScaleType
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.material.tabs.TabLayout
import app.binding2.TabPagerBinding
import kotlin.properties.Delegates
import app.res2.AppStyleables
import timber.log.Timber

/**
 * A view containing a viewpager with images. This view is not responsible for supplying image URLs or using new
 * image request URLs, it is simply used to display provided images.
 */
class AsyncImageViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: TabPagerBinding
    private val imageAdapter: ImageAdapter
    /**
     * When true, the tabs are rebuilt after each load and follow the current page; when false, the
     * tabs are never touched.
     */
    private val selectTabOnScroll: Boolean

    private var onImageClickListener: (String) -> Unit = { }
    private var onPageIndexListener: (Int) -> Unit = { }
    private var onPageImageIdListener: (String) -> Unit = { }
    /**
     * True only between a finished load and the next setImages call; setCurrentImage uses it to
     * choose between selecting now and waiting for the next data change.
     */
    private var imagesLoaded = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, AppStyleables.AsyncImageViewPager)
        // The attribute is used as an ordinal into ScaleType.values(), so it must lie within that
        // enum's range or the lookup throws.
        val scaleType = ScaleType.values()[typedArray.getInt(AppStyleables.AsyncImageViewPager_scaleType, 3)]
        val zoomEnabled = typedArray.getBoolean(AppStyleables.AsyncImageViewPager_zoomEnabled, false)
        selectTabOnScroll = typedArray.getBoolean(AppStyleables.AsyncImageViewPager_selectTabOnScroll, false)
        typedArray.recycle()

        binding = TabPagerBinding.inflate(LayoutInflater.from(context), this, true)

        imageAdapter = ImageAdapter(scaleType, zoomEnabled)

        bindPager()
    }

    private fun setupAdapter(imageIdToUrlMap: Map<String, String>) {
        // Registered before setImages because an empty map brings the fetch count to zero, and so
        // calls notifyDataSetChanged, synchronously inside setImages. The observer removes itself
        // so later refreshes don't rerun it.
        imageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                imageAdapter.unregisterAdapterDataObserver(this)
                binding.viewPager.visibility = View.VISIBLE
                imagesLoaded = true
                // If no image survived preloading, the pager is hidden again; for example, a map
                // whose three URLs all fail ends with zero items.
                binding.viewPager.isVisible = imageAdapter.itemCount != 0
                if (selectTabOnScroll) {
                    updateTabs()
                }
            }
        })
        imageAdapter.setImages(imageIdToUrlMap)
    }

    private fun updateTabs() {
        val tabLayout = binding.tabLayout
        // Rebuilds one tab per page from scratch; one page or none gets no tab strip at all.
        tabLayout.removeAllTabs()
        val tabCount = imageAdapter.itemCount
        if (tabCount > 1) {
            tabLayout.visibility = View.VISIBLE
            for (i in 0 until tabCount) {
                val tab: TabLayout.Tab = tabLayout.newTab()
                tabLayout.addTab(tab, false)
            }
            // Tabs are made non-clickable so they only indicate the position.
            tabLayout.touchables.forEach { it.isClickable = false }
            tabLayout.getTabAt(0)?.select()
        } else {
            tabLayout.visibility = View.GONE
        }
    }

    private fun bindPager() {
        binding.viewPager.adapter = imageAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reports the id, then the index, then syncs the tab; an out-of-range position
                // yields an empty id rather than an exception.
                onPageImageIdListener(imageAdapter.getImageId(position))
                onPageIndexListener(position)
                selectTab(position)
            }
        })
    }

    private fun selectImage(imageId: String) {
        val imageIdIndex = imageAdapter.indexOfImageId(imageId)
        // Unknown ids (index -1) are ignored and the current page stays.
        if (imageIdIndex != -1) {
            // Jumps without animation; onPageSelected still fires, and the position check in
            // selectTab stops a second selection.
            binding.viewPager.setCurrentItem(imageIdIndex, false)
            selectTab(imageIdIndex)
        }
    }

    private fun selectTab(position: Int) {
        val tabLayout = binding.tabLayout
        // getTabAt returns null when the tabs haven't been built or the index is past them, and
        // then nothing is selected.
        if (selectTabOnScroll && tabLayout.selectedTabPosition != position) {
            tabLayout.getTabAt(position)?.select()
        }
    }

    fun setOnPageImageIdListener(listener: (String) -> Unit) {
        this.onPageImageIdListener = listener
    }

    fun setOnPageIndexListener(listener: (Int) -> Unit) {
        this.onPageIndexListener = listener
    }

    fun setOnImageClickListener(listener: (String) -> Unit) {
        this.onImageClickListener = listener
    }

    fun setCurrentImage(imageId: String) {
        // Selects at once only after a finished load with at least one page. Otherwise a one-shot
        // observer waits for the next notifyDataSetChanged, so a call made before or during
        // loading still applies to the new images.
        if (imagesLoaded && imageAdapter.itemCount > 0) {
            selectImage(imageId)
        } else {
            imageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    imageAdapter.unregisterAdapterDataObserver(this)
                    selectImage(imageId)
                }
            })
        }
    }

    /**
     * The callback receives the pager's measured width and height in pixels and returns the ids
     * and URLs to show.
     */
    fun setImages(imageIdToUrlMap: (Int, Int) -> Map<String, String>) {
        val viewPager = binding.viewPager
        // INVISIBLE rather than GONE keeps the pager in layout, so it is still measured and a real
        // size reaches the callback.
        viewPager.visibility = View.INVISIBLE
        imagesLoaded = false
        viewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                try {
                    // Removed first so the load runs once per setImages call, even though global
                    // layouts repeat.
                    viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val imageMap = imageIdToUrlMap(viewPager.measuredWidth, viewPager.measuredHeight)
                    setupAdapter(imageMap)
                } catch (e: Exception) {
                    // An exception from the callback or from starting the load is only logged,
                    // which leaves the pager invisible.
                    Timber.d(e)
                }
            }
        })
    }

    private inner class ImageAdapter(
        private val scaleType: ScaleType,
        private val zoomable: Boolean
    ) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

        /**
         * imageIds holds page order and imageUrls the lookup by id; every change updates both, and
         * the !! in onBindViewHolder relies on this.
         */
        private val imageIds = mutableListOf<String>()
        private val imageUrls = mutableMapOf<String, String>()
        /**
         * Incremented for each preload batch; callbacks holding an older value return early, so a
         * late result from a previous setImages can't change the current list or count.
         */
        private var preloadGeneration = 0

        // refreshes the pages once every preload request has finished
        private var imageFetchCounter by Delegates.observable(-1) { _, _, new ->
            if (new == 0) {
                // Starts at -1 so nothing refreshes before the first batch. The delegate runs on
                // every assignment, so an empty batch sets 0 and refreshes at once. With three
                // URLs the count goes 3, 2, 1, 0, and only the last callback refreshes.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = imageIds.size

        fun getImageId(position: Int): String =
            try { imageIds[position] } catch (e: IndexOutOfBoundsException) { "" }

        fun indexOfImageId(imageId: String) = imageIds.indexOf(imageId)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val imageView = if (zoomable) {
                ZoomableView(context)
            } else {
                ImageView(context)
            }

            imageView.run {
                this.scaleType = this@ImageAdapter.scaleType
                // ViewPager2 requires pages that fill the pager in both dimensions.
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }
            return ImageViewHolder(imageView)
        }

        fun setImages(imageIdToUrlMap: Map<String, String>) {
            imageIds.clear()
            imageUrls.clear()
            // Pages follow the key iteration order of the given map.
            imageIds.addAll(imageIdToUrlMap.keys)
            imageUrls.putAll(imageIdToUrlMap)
            preloadImages(imageIdToUrlMap)
        }

        private fun preloadImages(imageIdToUrlMap: Map<String, String>) {
            val generation = ++preloadGeneration
            imageFetchCounter = imageIdToUrlMap.size
            imageIdToUrlMap.forEach {
                val request = ImageRequest.Builder(context)
                    .data(it.value)
                    .listener(object : ImageRequest.Listener {
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            if (generation != preloadGeneration) return
                            // A failed id is removed from both collections before the count drops,
                            // so the refresh that may follow already leaves it out.
                            imageIds.remove(it.key)
                            imageUrls.remove(it.key)
                            imageFetchCounter -= 1
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            if (generation != preloadGeneration) return
                            imageFetchCounter -= 1
                        }

                        override fun onCancel(request: ImageRequest) {
                            if (generation != preloadGeneration) return
                            imageFetchCounter -= 1
                        }
                    })
                    .build()
                // The request has no target and only fetches the image. A request still running
                // when the delayed dispose fires is cancelled and counts down through onCancel.
                val imageRequest = context.imageLoader.enqueue(request)
                // drop the request after five seconds
                postDelayed({ imageRequest.dispose() }, 5000)
            }
        }

        /**
         * Each bind enqueues a fresh load into the recycled view, looking the URL up by the page's
         * id.
         */
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) =
            holder.bindImage(getImageId(position), imageUrls[getImageId(position)]!!)

        private inner class ImageViewHolder(private val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {

            fun bindImage(imageId: String, imageUrl: String) {
                imageView.run {
                    context.imageLoader.enqueue(
                        ImageRequest.Builder(context)
                            .data(imageUrl)
                            .target(imageView)
                            .build()
                    )
                    // onImageClickListener is read at click time, so a listener set after binding
                    // still receives this page's id.
                    setOnClickListener { onImageClick(this@AsyncImageViewPager, imageId, it) }
                }
            }

            private fun onImageClick(viewPager: AsyncImageViewPager, imageId: String, view: View) =
                viewPager.onImageClickListener(imageId)
        }
    }
}
