/*
 * Lists attachment rows of four kinds, a button row plus image, video and other file rows, chosen
 * from each item's own viewType. The callbacks set through the setters are handed to image, video
 * and other holders when those holders are created, while the retry action is read on every bind
 * of a button row. Binds with payloads refresh a row from a new Attachment without a full rebind.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment

internal class FilesAdapter : ListAdapter<AttachmentItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {
    /**
     * These four callbacks are passed into holders at creation, so setting them after holders
     * exist does not reach those holders; they need to be set before rows are created.
     */
    private var onButtonClick: ((Attachment) -> Unit)? = null
    private var onImageClick: ((Attachment) -> Unit)? = null
    private var onVideoClick: ((Attachment) -> Unit)? = null
    private var onOtherClick: ((Attachment) -> Unit)? = null

    /**
     * Unlike the click callbacks, this is read in onBindViewHolder, so a new value reaches button
     * rows on their next bind.
     */
    private var retryAction: a00.a_2? = null

    /**
     * The item decides its row kind: an item with viewType 1 gets the image layout and is later
     * cast to FilesImageItem, so each item class must report the constant that matches its class.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    fun setOnButtonClick(onButtonClick: ((Attachment) -> Unit)?) {
        this.onButtonClick = onButtonClick
    }

    fun setOnImageClick(onImageClick: ((Attachment) -> Unit)?) {
        this.onImageClick = onImageClick
    }

    fun setRetryAction(retryAction: a00.a_2?) {
        this.retryAction = retryAction
    }

    fun setOnVideoClick(onVideoClick: ((Attachment) -> Unit)?) {
        this.onVideoClick = onVideoClick
    }

    fun setOnOtherClick(onOtherClick: ((Attachment) -> Unit)?) {
        this.onOtherClick = onOtherClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            BUTTON -> {
                val view = layoutInflater.inflate(R.layout.shake_sdk_item_file_button, parent, false)
                AttachmentViewHolder(view)
            }
            IMAGE -> {
                val view = layoutInflater.inflate(R.layout.shake_sdk_item_file_image, parent, false)
                ImageAttachmentViewHolder(view, onImageClick, onButtonClick)
            }
            VIDEO -> {
                val view = layoutInflater.inflate(R.layout.shake_sdk_item_file_video, parent, false)
                VideoAttachmentViewHolder(view, onVideoClick, onButtonClick)
            }
            OTHER -> {
                val view = layoutInflater.inflate(R.layout.shake_sdk_item_file_other, parent, false)
                OtherAttachmentViewHolder(view, onOtherClick, onButtonClick)
            }
            else -> {
                throw RuntimeException("Cannot recognize item type.")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Button rows ignore the item at the position and only receive the retry action.
            BUTTON -> (holder as AttachmentViewHolder).setOnAttachmentClickListener(retryAction)
            IMAGE -> (holder as ImageAttachmentViewHolder).bind((getItem(position) as FilesImageItem).attachment)
            VIDEO -> (holder as VideoAttachmentViewHolder).bindAttachment((getItem(position) as FilesVideoItem).attachment)
            OTHER -> (holder as OtherAttachmentViewHolder).bind((getItem(position) as FilesOtherItem).attachment)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads RecyclerView's default falls back to the two-argument onBindViewHolder;
        // otherwise only the first payload is used, it is ignored unless it is an Attachment, and
        // button rows are left untouched.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (holder.itemViewType == IMAGE) {
                val attachment = payloads[0]
                if (attachment is Attachment) {
                    (holder as ImageAttachmentViewHolder).bind(attachment)
                }
            }
            if (holder.itemViewType == VIDEO) {
                val video = payloads[0]
                if (video is Attachment) {
                    (holder as VideoAttachmentViewHolder).bindAttachment(video)
                }
            }
            if (holder.itemViewType == OTHER) {
                val other = payloads[0]
                if (other is Attachment) {
                    (holder as OtherAttachmentViewHolder).bind(other)
                }
            }
        }
    }

    companion object {
        const val BUTTON = 0
        const val IMAGE = 1
        const val VIDEO = 2
        const val OTHER = 3
    }
}
