/*
 * Factory that builds AttachmentEditViewModel from the given application. A requested class it
 * matches by isAssignableFrom gets that model; any other class throws IllegalArgumentException.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory2(
    private val application: Application,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AttachmentEditViewModel::class.java)) {
            return AttachmentEditViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
