/*
 * Hosts an embedded placement view that fills itself from a view model once an execute has
 * succeeded. populateWidget must run first: it injects the view model and animator, styles the
 * view, and fills an inflated container with offers, an optional end message and a footer. It then
 * adds the container and animates it open. Until then the lateinit fields are unset, so the
 * lifecycle overrides check isInitialized first. Observers added during populateWidget advance
 * offers, collapse the widget and reapply styling on configuration change. Registered dimension
 * listeners get the height in dp after the open animation, and get margins whenever styling is
 * applied.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.raltetia.legacy.roktsdk.R
import com.raltetia.roktsdk.internal.di.widget.WidgetComponent
import com.raltetia.roktsdk.internal.util.WidgetAnimator
import com.raltetia.roktsdk.internal.util.measureUnspecifiedAndLayout
import com.raltetia.roktsdk.internal.util.pxToDp
import com.raltetia.roktsdk.internal.util.setBackgroundColorMap
import com.raltetia.roktsdk.internal.util.setBackgroundColorMapRounded
import com.raltetia.roktsdk.internal.util.setBackgroundColorMapWithBorderAndCorner
import com.raltetia.roktsdk.internal.util.setMarginDp
import com.raltetia.roktsdk.internal.util.setPaddingDp
import com.raltetia.roktsdk.internal.util.setTextViewData
import com.raltetia.roktsdk.internal.viewdata.BoundingBox
import com.raltetia.roktsdk.internal.viewdata.EndMessageViewData
import com.raltetia.roktsdk.internal.viewmodel.RoktWidgetViewModel
import com.raltetia.roktsdk.internal.views.FooterView
import com.raltetia.roktsdk.internal.views.setupOfferView

import java.lang.ref.WeakReference

public class WidgetLegacy @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated without attaching, so populateWidget can clear this view and then add the container
     * once it is filled; the lazy lookups below search inside it even before it is attached.
     */
    private val container: View = LayoutInflater.from(context)
        .inflate(R.layout.rokt_v_embedded_container, this, false)

    private val offersContainer: FrameLayout by lazy {
        container.findViewById(R.id.offers_container)
    }

    private val parentLayout: LinearLayout by lazy {
        container.findViewById(R.id.parentLayout)
    }

    internal lateinit var roktWidgetViewModel: RoktWidgetViewModel
    internal lateinit var widgetAnimator: WidgetAnimator
    /**
     * Reset on every populate, so the first-interaction callback fires once per population.
     */
    private var alreadyNotifiedOfFirstUserInteraction = false
    /**
     * Together with widgetLoadingFinished, tells onDetachedFromWindow whether the view was
     * detached after loading began but before its first layout completed.
     */
    private var widgetLoadingStarted = false
    private var widgetLoadingFinished = false
    /**
     * A set, so registering the same callback twice still notifies it only once.
     */
    internal val dimensionListeners: MutableSet<RoktWidgetLegacyDimensionCallBack> = mutableSetOf()

    private fun animateWidgetClose() {
        // The block runs when the close animation ends: it resets padding and margin to a default
        // BoundingBox, drops all children, then reports the unload.
        widgetAnimator.animateWidgetClose(parentLayout) {
            setPaddingDp(this, BoundingBox())
            setMarginDp(this, BoundingBox())
            removeAllViews()
            roktWidgetViewModel.sendUnloadCallback()
        }
    }

    private fun animateWidgetOpen() {
        // Posted so the footer lookup and animation run after the current layout pass; if no
        // footer is found, nothing animates and listeners get no height from here.
        parentLayout.post {
            container.findViewById<FooterView>(R.id.footerView)?.also { fv ->
                widgetAnimator.showFirstView(parentLayout, listOf(fv)) {
                    if (dimensionListeners.size > 0) {
                        // Posted again so re-measurement happens after the open animation has
                        // finished.
                        this.post(measureAndNotifyCP)
                    }
                }
            }
        }
    }

    internal val measureAndNotifyCP = Runnable {
        // Measures with unspecified specs so measuredHeight reflects the full content height, not
        // a parent constraint.
        measureUnspecifiedAndLayout(this@WidgetLegacy)
        // Re Measured
        dimensionListeners.forEach { callback -> callback.onHeightChanged(pxToDp(measuredHeight)) }
    }

    /**
     * Walks the ContextWrapper chain recursively; a chain with no Activity, such as an application
     * context, yields null and makes populateWidget stop early.
     */
    private fun getActivity(context: Context): Activity? {
        if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            return getActivity(context.baseContext)
        }

        return null
    }

    /**
     * Must run before any method that reads roktWidgetViewModel or widgetAnimator.
     */
    private fun inject(widgetComponent: WidgetComponent) {
        roktWidgetViewModel =
            widgetComponent.get(RoktWidgetViewModel::class.java)
        widgetAnimator =
            widgetComponent.get(WidgetAnimator::class.java)
    }

    private fun setModuleBackgroundAndMargin() {
        // A border radius selects a rounded background and is truncated to Int, so 8.7 becomes 8;
        // without one, a plain background is set.
        roktWidgetViewModel.embeddedBorderRadius?.let { num ->
            setBackgroundColorMapRounded(
                this,
                roktWidgetViewModel.placementBackgroundColor,
                num.toInt(),
                roktWidgetViewModel.errorHandler
            )
        } ?: setBackgroundColorMap(this, roktWidgetViewModel.placementBackgroundColor, roktWidgetViewModel.errorHandler)

        roktWidgetViewModel.placementPadding?.let { paddingBox ->
            setPaddingDp(this, paddingBox)
        }

        // The margin is never applied to this view; it is only forwarded, so listeners registered
        // after this call miss it until the next configuration change.
        roktWidgetViewModel.embeddedMargin?.let { marginBox ->
            dimensionListeners.forEach { setListener ->
                setListener.onMarginChanged(
                    marginBox.start,
                    marginBox.top,
                    marginBox.end,
                    marginBox.bottom
                )
            }
        }
    }

    private fun setupEndMessage() {
        if (roktWidgetViewModel.shouldShowEndMessage()) {
            // Inflated against offersContainer for its layout params, then attached explicitly
            // below.
            val endMessageView: View = LayoutInflater.from(offersContainer.context).inflate(
                R.layout.rokt_v_embedded_end_message,
                offersContainer,
                false
            )
            roktWidgetViewModel.endMessageViewData?.let { data ->
                setupEndMessageView(endMessageView, data)
            }

            offersContainer.addView(endMessageView)
            // Registered after the offer views, and held weakly so the animator's list does not
            // keep the view alive.
            widgetAnimator.addView(WeakReference(endMessageView))
        }
    }

    private fun setupEndMessageView(endMessageView: View, endMessageViewData: EndMessageViewData) {
        val endMessageTitle = endMessageView.findViewById<TextView>(R.id.end_message_title)
        setTextViewData(endMessageTitle, endMessageViewData.title, roktWidgetViewModel.errorHandler)

        val endMessageBody = endMessageView.findViewById<TextView>(R.id.end_message_body)
        setTextViewData(endMessageBody, endMessageViewData.content, roktWidgetViewModel.errorHandler)
    }

    private fun setupFooterView() {
        container.findViewById<FooterView>(R.id.footerView).setViewModel(roktWidgetViewModel.footerViewModel)
    }

    private fun setupOfferViews() {
        // Clears earlier offer views so that repopulating does not duplicate them.
        offersContainer.removeAllViews()

        roktWidgetViewModel.offerViewModels.forEach { viewModel ->
            setupOfferView(
                offersContainer,
                R.layout.rokt_v_embedded_offer,
                viewModel,
                roktWidgetViewModel.errorHandler,
                roktWidgetViewModel.linkClickHandler,
                roktWidgetViewModel.configurationChangedStatus,
                true
            )?.let { widgetAnimator.addView(WeakReference(it)) }
        }
    }

    private fun setupUpperContainerView() {
        val data = roktWidgetViewModel.upperViewWithoutFooterViewData
        setBackgroundColorMapWithBorderAndCorner(
            offersContainer,
            data.backgroundColor,
            data.cornerRadius,
            data.borderThickness,
            data.borderColor,
            roktWidgetViewModel.errorHandler
        )
        setPaddingDp(offersContainer, data.padding)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A configuration change can arrive before populateWidget has injected the view model.
        if (::roktWidgetViewModel.isInitialized) {
            roktWidgetViewModel.onConfigurationChanged()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Reports not shown only when detachment interrupts a load that has started but not
        // finished.
        if (widgetLoadingStarted && !widgetLoadingFinished && ::roktWidgetViewModel.isInitialized) {
            roktWidgetViewModel.sendWidgetNotShowedEvent()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Interception sees touches bound for any child, so the first touch anywhere in the widget
        // counts; super's result keeps normal dispatch.
        if (!alreadyNotifiedOfFirstUserInteraction && ::roktWidgetViewModel.isInitialized) {
            roktWidgetViewModel.onFirstUserInteraction()
            alreadyNotifiedOfFirstUserInteraction = true
        }

        return super.onInterceptTouchEvent(ev)
    }

    internal fun populateWidget(executeId: String, stateBagId: String) {
        // Set before the early returns; if one of them fires, the view model stays uninitialized,
        // so onDetachedFromWindow sends nothing.
        widgetLoadingStarted = true

        val activity = getActivity(this@WidgetLegacy.context) ?: return
        // requires an initialized app component
        val component = RoktLegacy.appComponent ?: return

        // only populate the widget after a successful execute
        if (!RoktLegacy.isExecuteSuccess(executeId)) {
            return
        }

        inject(
            WidgetComponent(
                activity = activity,
                executeId = executeId,
                applicationComponent = component
            )
        )

        // widget is definitely not going to be showed if it is not attached to window yet.
        if (!this.isAttachedToWindow) {
            // Population continues after this report.
            roktWidgetViewModel.sendWidgetNotShowedEvent()
        }

        roktWidgetViewModel.setExecuteId(executeId)
        roktWidgetViewModel.setStateBagId(stateBagId)
        roktWidgetViewModel.onPlacementReady()

        // Drops any previously added container before it is added again.
        this.removeAllViews()
        setModuleBackgroundAndMargin()

        alreadyNotifiedOfFirstUserInteraction = false

        // The order matters: the offers container is styled first, the end message is added after
        // the offers, and the footer gets its view model before the open animation looks it up.
        setupUpperContainerView()
        setupOfferViews()
        setupEndMessage()
        setupFooterView()
        animateWidgetOpen()

        this.addView(container)

        // If layout has already happened and none is pending, loading counts as finished at once;
        // otherwise the first layout change marks it, and the listener removes itself so it fires
        // only once.
        if (this.isLaidOut && !this.isLayoutRequested) {
            widgetLoadingFinished = true
            roktWidgetViewModel.onWidgetLoaded()
            // Widget has been laid out and requires no layout.
        } else {
            this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    widgetLoadingFinished = true
                    roktWidgetViewModel.onWidgetLoaded()
                }
            })
        }

        roktWidgetViewModel.offerChangedStatus.observeForever {
            // Jumps to the last view when the offer was closed by a negative response; otherwise
            // it moves to the next view.
            if (roktWidgetViewModel.closedByNegativeResponse) {
                widgetAnimator.showLastView(parentLayout)
            } else {
                widgetAnimator.showNextView(parentLayout)
            }
        }

        roktWidgetViewModel.collapseEmbeddedStatus.observeForever {
            animateWidgetClose()
        }

        // Reapplies background, margin, end message text and footer binding; offer views are not
        // rebuilt here.
        roktWidgetViewModel.configurationChangedStatus.observeForever {
            setModuleBackgroundAndMargin()

            // The end message may be absent when shouldShowEndMessage was false, so the lookup is
            // null-checked.
            val endMessageView = this.findViewById<View>(R.id.end_message_container)

            endMessageView?.let { view ->
                roktWidgetViewModel.endMessageViewData?.let { data ->
                    setupEndMessageView(view, data)
                }
            }

            setupFooterView()
        }
    }

    /**
     * Register a callback to be invoked when height / margin is changed for Rokt Widget View
     *
     * @param dimensionCallBack The callback that will run
     */
    public fun registerDimensionListener(dimensionCallBack: RoktWidgetLegacyDimensionCallBack) {
        dimensionListeners.add(dimensionCallBack)
    }

    /**
     * Remove a previously registered callback
     *
     * @param dimensionCallBack The callback that should be removed
     */
    public fun unregisterDimensionListener(dimensionCallBack: RoktWidgetLegacyDimensionCallBack) {
        dimensionListeners.remove(dimensionCallBack)
    }
}
