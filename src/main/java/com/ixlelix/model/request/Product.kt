/*
 * Open Gson-serialized product with optional type and sku, a required context, an integer price
 * and an optional currency.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
open class Product(
  @field:SerializedName("item_type") val type: String? = null,
  val sku: String? = null,
  @field:SerializedName("item_context") val context: ProductContext,
  val price: Int,
  val currency: String?
)
