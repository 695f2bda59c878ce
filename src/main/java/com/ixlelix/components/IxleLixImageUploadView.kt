/*
 * One upload slot made of three stacked views: a full-size cropped image, a centred icon and a
 * centred spinner. Assigning state redraws the slot. It chooses which overlay shows, which image
 * is loaded and what a tap does. A null state clears the image and the tap action.
 */
package com.ixlelix.components

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible

/**
 * One image upload slot: an add prompt, an image being uploaded (with a spinner), an image whose
 * upload failed (tap retries) or an uploaded image (tap views it).
 */
class IxleLixImageUploadView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Each state carries the callback a tap should run; UploadingImage has none, so taps are
    // ignored while uploading.
    sealed class State {
        class AddImage(val onAddImage: () -> Unit) : State()
        class UploadingImage(val imageUri: Uri) : State()
        class RetryUpload(val imageUri: Uri, val onRetryUpload: () -> Unit) : State()
        class ViewUpload(val imageUri: Uri, val onViewUpload: () -> Unit) : State()
    }

    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val icon = ImageView(context)
    private val progress = ProgressBar(context)

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Both overlays stay hidden until a state is set.
        progress.isVisible = false
        icon.isVisible = false
    }

    var state: State? = null
        set(value) {
            field = value
            render(value)
        }

    private fun render(state: State?) {
        // Each assignment sets the visibility of both overlays for every state, so nothing from
        // the previous state stays shown; for example, ViewUpload hides both overlays.
        progress.isVisible = state is State.UploadingImage
        icon.isVisible = state is State.AddImage || state is State.RetryUpload
        when (state) {
            is State.AddImage -> {
                image.setImageDrawable(null)
                icon.setImageResource(android.R.drawable.ic_input_add)
                setOnClickListener { state.onAddImage() }
            }
            is State.UploadingImage -> {
                image.setImageURI(state.imageUri)
                // Clears the tap handler left by a previous state.
                setOnClickListener(null)
            }
            is State.RetryUpload -> {
                image.setImageURI(state.imageUri)
                icon.setImageResource(android.R.drawable.ic_popup_sync)
                setOnClickListener { state.onRetryUpload() }
            }
            is State.ViewUpload -> {
                image.setImageURI(state.imageUri)
                setOnClickListener { state.onViewUpload() }
            }
            // Null clears the image and the tap action; the icon is hidden, but its drawable is
            // left as it was.
            null -> {
                image.setImageDrawable(null)
                setOnClickListener(null)
            }
        }
    }
}
