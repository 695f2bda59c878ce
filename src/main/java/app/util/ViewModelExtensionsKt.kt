/*
 * Fetches the Application from view model creation extras, and throws IllegalArgumentException
 * when the extras lack it.
 */
package app.util

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal fun CreationExtras.getApplication(): Application =
    requireNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
