/*
 * Open base for purchasable items whose context may be any BaseRequest subclass, sent as
 * item_context.
 */
package com.ixlelix.android.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class Product(
    @SerializedName("item_type") val type: String? = null,
    val sku: String? = null,
    @SerializedName("item_context") val context: BaseRequest,
    val price: Int,
    val currency: String?
)
