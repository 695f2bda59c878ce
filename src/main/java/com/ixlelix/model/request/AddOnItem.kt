/*
 * Request item with an optional type and a required context, open for subclassing.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

open class AddOnItem(
    @SerializedName("item_type") val type: String? = null,
    @SerializedName("item_context") val itemContext: ItemContext
)
