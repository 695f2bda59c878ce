/*
 * Base for all form parts. Only type is exposed for serialization, and id defaults to
 * SessionClock.startMark, read each time a component is constructed.
 */
package com.syvinor.shake.form

import androidx.annotation.Keep
import com.syvinor.shake.internal.SessionClock
import serialization.Expose
import serialization.SerializedName

@Keep
open class ShakeFormComponent(
    @Expose
    @SerializedName(value = "type")
    val type: String,
    val id: Int = SessionClock.startMark
)
