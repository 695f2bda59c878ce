/*
 * Shows a swipeable row of video thumbnails over a ViewPager2, with a TabLayout used only as a dot
 * indicator. The viewMode attribute, read once at construction, decides which thumbnail layout and
 * holder VideoAdapter creates. setVideos stores the list, builds the adapter, and links page
 * changes to the tabs. Each holder reports taps together with the pager's current index. Only the
 * first non-empty list is accepted.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.ixlelix.android.model.VideoItem
import app.binding2.IconLabelBinding2
import app.binding2.ImageTextBinding
import app.binding2.TabPagerBinding
import res.AppStrings
import app.res2.AppStyleables

/**
 * View hosting scrollable video thumbnails with a tab page indicator.
 */
class FacilityVideosViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding = TabPagerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Fixed at construction; every holder the adapter creates uses this mode.
     */
    private val mode: ViewMode
    /**
     * Own copy of the videos, used to look up currentVideo by pager index and as the guard in
     * setVideos.
     */
    private val videos = mutableListOf<VideoItem>()

    /**
     * Null while no videos are set or when the pager index has no entry.
     */
    val currentVideo: VideoItem? get() = videos.getOrNull(binding.viewPager.currentItem)
    val currentVideoIndex: Int get() = binding.viewPager.currentItem

    init {
        val typedArray = context.obtainStyledAttributes(attrs, AppStyleables.FacilityVideosViewPager)
        val modeIndex = typedArray.getInt(AppStyleables.FacilityVideosViewPager_viewMode, 0)
        // The attribute value is used as an enum ordinal: 0 is PARKING_PASS (the default) and 1 is
        // BOTTOM_SHEET. Any other value fails the entries lookup.
        mode = ViewMode.entries[modeIndex]
        typedArray.recycle()
    }

    fun setVideos(videos: List<VideoItem>, onClick: (VideoItem, Int) -> Unit) {
        // Videos are only set once
        if (this.videos.isNotEmpty()) return
        // After an empty list the guard stays open, so a later call can still fill the pager.
        this.videos.clear()
        this.videos.addAll(videos)
        // The click reports the pager's current item as the index, not the tapped holder's adapter
        // position.
        binding.viewPager.adapter = VideoAdapter(mode) { video ->
            onClick.invoke(video, binding.viewPager.currentItem)
        }.apply {
            submitList(videos)
        }
        // Registered at most once thanks to the guard. It only moves the dots to follow the pager;
        // nothing moves the pager when a tab changes.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position)
            }
        })
        setupPageIndicator(videos.size)
    }

    private fun selectTab(position: Int) {
        with(binding.tabLayout) {
            // Skips selecting a tab that is already selected. getTabAt returns null when the
            // indicator has no tabs (zero or one video), so nothing happens then.
            if (selectedTabPosition != position) {
                getTabAt(position)?.select()
            }
        }
    }

    private fun setupPageIndicator(imageCount: Int) {
        with(binding.tabLayout) {
            removeAllTabs()
            // Only create indicator if there are more than 1 page to show
            visibility = if (imageCount > 1) View.VISIBLE else View.GONE
            if (imageCount > 1) {
                // Tabs are added without being selected, then tab 0 is selected to match the
                // pager's first page.
                repeat(imageCount) { addTab(newTab(), false) }
                // Tab clicks are turned off so the dots can only reflect swipes and never drift
                // away from the shown page.
                touchables.forEach { view -> view.isClickable = false }
                getTabAt(0)?.select()
            }
        }
    }

    enum class ViewMode { PARKING_PASS, BOTTOM_SHEET }

    /**
     * Items are the same video when ids match; they need rebinding when data-class equality
     * differs.
     */
    object VideoDiffCallback : DiffUtil.ItemCallback<VideoItem>() {
        override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean = oldItem == newItem
    }

    class VideoAdapter(private val mode: ViewMode, private val onClick: (VideoItem) -> Unit) :
        ListAdapter<VideoItem, VideoViewHolder>(VideoDiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            // viewType is not used; one adapter creates a single holder kind, chosen by mode.
            return when (mode) {
                ViewMode.PARKING_PASS -> {
                    val binding = ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ParkingPassVideoHolder(binding, onClick)
                }
                ViewMode.BOTTOM_SHEET -> {
                    val binding = IconLabelBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                    BottomSheetVideoHolder(binding, onClick)
                }
            }
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    abstract class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: VideoItem)
    }

    class ParkingPassVideoHolder(private val binding: ImageTextBinding, private val onClick: (VideoItem) -> Unit) :
        VideoViewHolder(binding.root) {
        private var video: VideoItem? = null

        init {
            // The listener is set once per holder and reads the currently bound video, so recycled
            // holders report their latest item; taps before the first bind are ignored.
            binding.image.setOnClickListener { video?.let { onClick(it) } }
        }

        override fun bind(item: VideoItem) {
            video = item
            with(binding) {
                text.text = itemView.resources.getString(AppStrings.label_vehicle_video, item.title)
                image.load(item.thumbnailUrl)
            }
        }
    }

    class BottomSheetVideoHolder(private val binding: IconLabelBinding2, private val onClick: (VideoItem) -> Unit) :
        VideoViewHolder(binding.root) {
        private var video: VideoItem? = null

        init {
            binding.iconImage.setOnClickListener { video?.let { onClick(it) } }
        }

        override fun bind(item: VideoItem) {
            video = item
            with(binding) {
                labelText.text = itemView.resources.getString(AppStrings.label_vehicle_video, item.title)
                iconImage.load(item.thumbnailUrl)
            }
        }
    }
}
