package com.ixlelix.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import designsystem.Dimens
import designsystem.Drawables
import designsystem.SpotHeroStyleable
import designsystem.TextStyles

/**
 * A styled IxleLix tab strip that can be reused with either a ViewPager or ViewPager2.
 */
class IxleLixTabLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {
    private val touchLocked: Boolean

    init {
        val typedArray = context.obtainStyledAttributes(attrs, SpotHeroStyleable.TabLayoutAttrs)
        touchLocked = typedArray.getBoolean(SpotHeroStyleable.TabLayoutTouchLocked, false)
        typedArray.recycle()
        applyDefaultStyle()
    }

    /**
     * Adds a set of tabs using the IxleLix tab presentation.
     */
    fun addTabs(titles: List<CharSequence>) {
        // Each tab is added to the strip before it is styled.
        titles.forEach { title ->
            configureTab(title, newTab().also { tab -> addTab(tab) })
        }
    }

    /**
     * Attaches this tab strip to a ViewPager.
     */
    fun attachViewPager(viewPager: ViewPager) {
        // Two listeners keep the strip and the pager in step both ways: tab taps move the pager
        // and page swipes move the indicator.
        addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(this))
    }

    /**
     * Attaches this tab strip to a ViewPager2.
     */
    fun setupWithViewPager2(viewPager: ViewPager2, titles: List<String>) {
        // Titles are matched by position; a position past the end of the list gets an empty title.
        TabLayoutMediator(this, viewPager) { tab, position ->
            configureTab(titles.getOrNull(position) ?: "", tab)
        }.attach()
    }

    /**
     * Selects the tab at the supplied [position].
     */
    fun selectTab(position: Int) {
        getTabAt(position)?.select()
    }

    // While touch is locked every gesture is intercepted, so neither the tabs nor their children
    // ever receive it.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = if (touchLocked) true else super.onInterceptTouchEvent(ev)

    // A locked strip consumes every touch and reports a click instead of changing tabs.
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        if (touchLocked) {
            performClick()
            true
        } else {
            super.onTouchEvent(ev)
        }

    /**
     * Configures a new tab instance using the shared IxleLix tab view presentation.
     */
    private fun configureTab(title: CharSequence, tab: TabLayout.Tab) {
        // Every tab built by this control shares the id -1.
        tab.setId(-1)
        // The custom view must be set before the text so the title lands in its android.R.id.text1
        // view.
        tab.setCustomView(createTabView())
        tab.setText(title)
    }

    /**
     * Applies the shared visual defaults for IxleLix tab strips.
     */
    private fun applyDefaultStyle() {
        // The strip background and the indicator color are both set to 0, which is fully
        // transparent.
        setBackgroundColor(0)
        setSelectedTabIndicator(Drawables.tabIndicator)
        setSelectedTabIndicatorColor(0)
    }

    /**
     * Creates the framed text view used by every tab in this control.
     */
    private fun createTabView(): View {
        val textView = createTabText()
        return FrameLayout(context).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    resources.getDimension(Dimens.tabHeight).toInt()
                )
            addView(textView)
        }
    }

    private fun createTabText(): TextView =
        TextView(context).apply {
            // The id android.R.id.text1 lets TabLayout put the tab title into this view, and lets
            // setTextColor find it later.
            id = android.R.id.text1
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            setTextAppearance(TextStyles.tabText)
        }

    /**
     * Applies [color] to the title text of every tab that uses the IxleLix tab view.
     */
    fun setTextColor(color: ColorStateList) {
        (0..tabCount).forEach { position ->
            getTabAt(position)?.customView?.findViewById<TextView>(android.R.id.text1)?.setTextColor(color)
        }
    }
}
