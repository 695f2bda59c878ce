package com.ixlelix.model.request

import J6.c_2

import androidx.annotation.Keep

/**
 * Base shape of a purchasable item; context takes any ProductContext subclass.
 */
@Keep
open class Product(
  @field:c_2("item_type") val type: String? = null,
  val sku: String? = null,
  @field:c_2("item_context") val context: ProductContext,
  val price: Int,
  val currency: String?
)
