package com.ixlelix.android.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

/**
 * Interface for fragments whose view binding is created by reflection from [bindingClass].
 */
interface IxleLixFragmentUI<T : ViewBinding> {

    /**
     * The view binding class used by [createBinding].
     */
    val bindingClass: KClass<*>

    /**
     * Instantiates the view binding given the provided [inflater] and [container] by calling the
     * static inflate method of [bindingClass], without attaching it to the container.
     */
    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        bindingClass
            .java
            .getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            .invoke(null, inflater, container, false) as T

    /**
     * Called with the view binding once it has been created.
     */
    fun onBindingCreated(viewBinding: T)

    /**
     * Resolves the given [stringResId] into an actual string value or returns [string] (if the
     * resource ID is not specified). If neither is given, an exception is thrown.
     */
    fun Fragment.resolveRequiredString(
        @StringRes stringResId: Int,
        string: String?
    ) = when {
        // A resource ID of 0 means none was given, and in that case the raw string is used
        // instead.
        stringResId != 0 -> getString(stringResId)
        string != null -> string
        else -> throw IllegalArgumentException(
            "Either a string resource ID or a raw string value must be specified!"
        )
    }

    /**
     * Resolves the given [stringResId] into an actual string value or returns [string] (if the
     * resource ID is not specified).
     */
    fun Fragment.resolveStringOrDefault(
        @StringRes stringResId: Int,
        string: String?
    ) = when {
        // A resource ID of 0 falls back to string, which may be null.
        stringResId != 0 -> getString(stringResId)
        else -> string
    }

}
