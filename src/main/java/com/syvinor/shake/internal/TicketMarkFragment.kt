/*
 * Runs the screen where one ticket attachment image is annotated with freehand ink strokes and
 * blur regions. onViewCreated binds the views, tool buttons and palette first, then builds the
 * view models, because the attachment and color observers write straight into the ink, blur and
 * palette views. The attachment is looked up by the id argument in the NewTicketViewModel kept in
 * the shared store, and an AttachmentEditViewModel scoped to this fragment loads and saves it.
 * Submitting captures the annotated image, hands it with the strokes and blurs to that edit model,
 * and asks the shared model to rebuild its form. Opening and closing the palette is paired with
 * fades of the tool bar.
 */
package com.syvinor.shake.internal

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.view.BlurImageView
import com.syvinor.shake.internal.view.InkView
import com.syvinor.shake.internal.view.PaletteView
import com.syvinor.shake.internal.view.ShakeLogoView
import kotlinx.coroutines.launch

internal class TicketMarkFragment : BaseFragment(R.layout.shake_sdk_ticket_mark_fragment) {

    /**
     * View references stay null until onViewCreated binds them, so every use goes through safe
     * calls.
     */
    private var inkView: InkView? = null
    private var blurView: BlurImageView? = null

    private var clearButton: ImageView? = null
    private var drawButton: ImageView? = null
    private var blurButton: ImageView? = null
    private var paletteButton: ImageView? = null

    /**
     * Nullable store; when it is null, attachmentsViewModel stays null and no attachment can be
     * found.
     */
    private val viewModelStore = ServiceLocator.sharedViewModelStore()

    private var attachmentsViewModel: NewTicketViewModel? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this), unlike attachmentsViewModel, which
     * comes from the shared store.
     */
    private var viewModel: AttachmentEditViewModel? = null

    private var buttonsBar: View? = null
    private var paletteView: PaletteView? = null

    private var fadeInAnimator: Animator? = null
    private var fadeOutAnimator: Animator? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLogoVisibility()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    override fun onDestroyView() {
        // Detaches the palette callbacks before the view goes away, since they touch the ink view,
        // buttons bar and view model.
        paletteView?.setPaletteListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindSubmitAndClose(view)
        bindInkAndBlur(view)
        setupPalette(view)
        bindTools(view)

        // createAnimators must run after bindTools, because both animators target buttonsBar,
        // which is only assigned there.
        updateLogoVisibility()
        createAnimators()
        // Starts in draw mode: the draw button takes the ink color and the blur button takes the
        // neutral tint.
        toggleToolButton(drawButton)

        val attachmentId = arguments?.getString(ARGUMENT_ID)

        createViewModels(attachmentId)
    }

    // region Initialization

    private fun createViewModels(attachmentId: String?) {
        // ViewModelProvider returns the instance already held in the shared store, so the empty
        // ShakeReport is used only when none exists yet.
        attachmentsViewModel = viewModelStore
            ?.let { ViewModelProvider(it, ViewModelFactories.forNewTicket(ShakeReport())) }
            ?.get(NewTicketViewModel::class.java)

        // Null when the argument is missing or no attachment has that id; the null is still passed
        // on to setAttachment.
        val attachment = getAttachment(attachmentId)

        viewModel = ViewModelProvider(this, ViewModelFactories.attachmentEditFactory())
            .get(AttachmentEditViewModel::class.java)
            .apply {
                attachmentLiveData?.observe(viewLifecycleOwner, ::loadAttachment)
                selectedColorLiveData?.observe(viewLifecycleOwner, ::loadPaletteColor)
                setAttachment(attachment)
            }
    }

    private fun getAttachment(attachmentId: String?): Attachment? {
        return attachmentsViewModel
            ?.attachments
            ?.find { it.id == attachmentId }
    }

    // endregion

    private fun bindSubmitAndClose(view: View) {
        view.findViewById<ImageButton>(R.id.shake_sdk_submit_button)
            ?.setOnSafeClickListener {
                sendAnnotations()
                notifyHostHidden()
            }

        view.findViewById<ImageButton>(R.id.shake_sdk_close_button)
            ?.setOnSafeClickListener {
                notifyHostHidden()
            }
    }

    private fun bindInkAndBlur(view: View) {
        blurView = view.findViewById<BlurImageView>(R.id.shake_sdk_blur_view)?.apply {
            setBorderRadius(themeLoader?.borderRadius ?: 0f)
        }

        inkView = view.findViewById<InkView>(R.id.shake_sdk_ink_view)?.apply {
            minStrokeWidth = 1.5f
            maxStrokeWidth = 6f
            setBorderRadius(themeLoader?.borderRadius ?: 0f)

            // Returning false leaves the touch unconsumed, so InkView still handles the stroke
            // after the palette collapses.
            setOnTouchListener { _, _ ->
                // Collapse the palette once the user touches the drawing area.
                paletteView?.let {
                    if (it.visibility == View.VISIBLE) {
                        it.collapse()
                    }
                }

                false
            }
        }
    }

    private fun updateLogoVisibility() {
        val logoView = view?.findViewById<ShakeLogoView>(R.id.shake_sdk_logoview)

        // Hides the logo in landscape and shows it otherwise; this runs both when the view is
        // created and on each configuration change delivered to the fragment.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            logoView?.visibility = View.GONE
        else
            logoView?.visibility = View.VISIBLE
    }

    private fun setupPalette(view: View) {
        val paletteColors =
            activity?.resources?.getIntArray(R.array.shake_sdk_palette)

        paletteView = view.findViewById<PaletteView>(R.id.shake_sdk_palette_view)
            ?.apply {
                setPaletteListener(object : PaletteView.PaletteListener {
                    override fun onPaletteVisibilityChanged(visible: Boolean) {
                        // Only hiding matters here; showing the palette is started by the fade-out
                        // end listener.
                        if (!visible) {
                            buttonsBar?.visibility = View.VISIBLE
                            startFadeIn()
                        }
                    }

                    override fun onPaletteSelected(index: Int, color: Int) {
                        inkView?.color = color
                        // Runs the draw button's click handler, which re-enables drawing and
                        // re-tints the button with the newly chosen color.
                        drawButton?.callOnClick()
                        viewModel?.saveSelectedColor(index)
                    }
                })

                setPaletteColors(paletteColors)
            }
    }

    private fun bindTools(view: View) {
        buttonsBar = view.findViewById(R.id.shake_sdk_buttons_bar)

        drawButton = view.findViewById<ImageView>(R.id.shake_sdk_tools_draw)?.apply {
            setOnSafeClickListener {
                ShakeLogger.logDebug("'Draw' pressed")

                inkView?.setDrawingEnabled(true)
                toggleToolButton(drawButton)
            }
        }

        blurButton = view.findViewById<ImageView>(R.id.shake_sdk_tools_blur)?.apply {
            setOnSafeClickListener {
                ShakeLogger.logDebug("'Blur' pressed")

                inkView?.setDrawingEnabled(false)
                toggleToolButton(blurButton)
            }
        }

        clearButton = view.findViewById<ImageView>(R.id.shake_sdk_tools_clear)?.apply {
            setOnSafeClickListener {
                ShakeLogger.logDebug("'Clear' pressed")

                inkView?.clear()
                blurView?.clear()
            }
        }

        paletteButton = view.findViewById<ImageView>(R.id.shake_sdk_tools_palette)?.apply {
            setOnSafeClickListener {
                ShakeLogger.logDebug("'Palette' pressed")

                // Stays disabled until the fade-out ends and the palette has expanded, so repeated
                // taps cannot restart the sequence.
                paletteButton?.isEnabled = false
                startFadeOut()
            }
        }
    }

    /**
     * Only the draw and blur buttons take part: the chosen one is filtered with the current ink
     * color, the other with the tinted secondary text color in SRC_IN mode; a missing ink view or
     * theme gives transparent.
     */
    private fun toggleToolButton(toggledButton: ImageView?) {
        listOfNotNull(drawButton, blurButton).forEach { button ->
            if (button == toggledButton) {
                button.setColorFilter(
                    inkView?.color ?: Color.TRANSPARENT
                )
            } else {
                button.setColorFilter(
                    ColorUtils.tint(themeLoader?.secondaryTextColor ?: Color.TRANSPARENT),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    private fun loadPaletteColor(colorIndex: Int?) {
        // A null stored index falls back to the first palette color.
        paletteView?.setSelectedIndex(colorIndex ?: 0)
    }

    private fun loadAttachment(attachment: Attachment?) {
        // Runs in the view lifecycle scope, so the load is cancelled when the view is destroyed;
        // the blur view gets the image with its saved blurs, and the ink view its saved strokes.
        viewLifecycleOwner.lifecycleScope.launch {
            val image = FileUtils.loadBitmap(attachment?.originalFile)

            blurView?.setImage(image, attachment?.blurs)
            inkView?.setDrawings(attachment?.drawings)
        }
    }

    private fun sendAnnotations() {
        // Missing views yield empty lists, so the view model still receives non-null drawings and
        // blurs.
        val drawings = inkView?.drawings ?: mutableListOf()
        val blurs = blurView?.blurs ?: mutableListOf()
        val screenshot = captureCroppedScreenshot()

        // Strokes and blurs are stored before the flattened image, and the form is rebuilt only
        // after both.
        viewModel?.run {
            setDrawingsAndBlurs(drawings, blurs)
            saveEditedImage(screenshot)
        }

        attachmentsViewModel?.rebuildForm()
    }

    /**
     * Draws the whole container, ink and blur layers included, into an ARGB bitmap, then crops it
     * to the blur view's rectangle relative to the container. For a 1080x1920 container and a rect
     * of left 40, top 100, right 1040, bottom 1700, the result is 1000x1600 starting at (40, 100).
     */
    private fun captureCroppedScreenshot(): Bitmap {
        val screenshotContainer =
            view?.findViewById<ViewGroup>(R.id.shake_sdk_screenshot_container)

        val screenshot = Bitmap.createBitmap(
            screenshotContainer?.width ?: 0,
            screenshotContainer?.height ?: 0,
            Bitmap.Config.ARGB_8888
        )
        screenshotContainer?.draw(Canvas(screenshot))

        val dimens = ViewHelper.getRectRelativeTo(blurView, screenshotContainer)
        return Bitmap.createBitmap(
            screenshot,
            dimens.left,
            dimens.top,
            dimens.right - dimens.left, // Width
            dimens.bottom - dimens.top // Height
        ).also {
            // Only the cropped copy is returned, so the full-size capture is released at once.
            screenshot.recycle()
        }
    }

    private fun createAnimators() {
        fadeInAnimator = createFadeInAnimator()
        fadeOutAnimator = createFadeOutAnimator()
    }

    private fun startFadeIn() {
        // Skips the start while a fade is running; a null animator is also skipped, because null
        // is not equal to false.
        if (fadeInAnimator?.isRunning == false) fadeInAnimator?.start()
    }

    private fun startFadeOut() {
        if (fadeOutAnimator?.isRunning == false) fadeOutAnimator?.start()
    }

    private fun createFadeInAnimator(): Animator {
        return AnimatorInflater.loadAnimator(activity, R.animator.shake_sdk_fade_in).apply {
            // The 100 ms duration set in code replaces whatever the animator resource defines.
            duration = 100L
            setTarget(buttonsBar)
        }
    }

    private fun createFadeOutAnimator(): Animator {
        return AnimatorInflater.loadAnimator(activity, R.animator.shake_sdk_fade_out).apply {
            duration = 100L
            addListener(object : AnimatorListenerAdapter() {
                // Keeps the bar visible while it fades out; the bar may have been GONE after an
                // earlier fade-out.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    buttonsBar?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Once the bar is gone, the palette expands in its place and the palette
                    // button can be used again.
                    buttonsBar?.visibility = View.GONE
                    paletteView?.expand()
                    paletteButton?.isEnabled = true
                }
            })
            setTarget(buttonsBar)
        }
    }

    companion object {
        /**
         * Key of the attachment id read from the arguments in onViewCreated and matched against
         * the shared model's attachments.
         */
        const val ARGUMENT_ID = "attachmentId"
    }
}
