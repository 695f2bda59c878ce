/*
 * Wraps the ordered list of form components, exposed to serialization under "components".
 */
package com.syvinor.shake.form

import androidx.annotation.Keep
import serialization.Expose
import serialization.SerializedName

@Keep
class ShakeForm(
    @Expose
    @SerializedName(value = "components")
    var components: List<ShakeFormComponent>
)
