/*
 * Holds the attachment being edited and the chosen drawing color as LiveData for the editing
 * screen. The color is read from shared preferences once, at construction. The drawing, blur and
 * image-saving calls act on whatever attachment is current and do nothing when none is set.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syvinor.shake.internal.domain.models.Attachment
import java.io.File
import java.util.ArrayList

internal class AttachmentEditViewModel(application: Application) : AndroidViewModel(application) {

    val attachmentLiveData = MutableLiveData<Attachment>()
    val selectedColorLiveData = MutableLiveData<Int>()

    init {
        loadSelectedColor()
    }

    /**
     * Only stores the color; selectedColorLiveData keeps its old value until the view model is
     * created again.
     */
    fun saveSelectedColor(color: Int) {
        SharedPrefsHelper.putInt2(getApplication(), "selected_color", color)
    }

    fun setAttachment(attachment: Attachment?) {
        attachmentLiveData.value = attachment
    }

    /**
     * Changes the current Attachment in place without assigning a new value, so observers are not
     * notified; skipped when no attachment is set.
     */
    fun setDrawingsAndBlurs(drawings: ArrayList<*>, blurs: ArrayList<*>) {
        attachmentLiveData.value?.drawings = drawings
        attachmentLiveData.value?.blurs = blurs
    }

    /**
     * Overwrites the attachment's editingFile at quality 100; nothing is written if either the
     * path or the bitmap is null.
     */
    fun saveEditedImage(bitmap: Bitmap?) {
        val editedPath = attachmentLiveData.value?.editingFile
        if (editedPath != null && bitmap != null) {
            val image = File(editedPath)
            ImageUtils.saveBitmap(bitmap, image, 100)
        }
    }

    private fun loadSelectedColor() {
        val storedColor = SharedPrefsHelper.getInt2(getApplication(), "selected_color", -1)
        // A missing stored value (-1) falls back to 0
        val selectedColor = if (storedColor == -1) 0 else storedColor
        selectedColorLiveData.value = selectedColor
    }
}
