/*
 * Request body for an item type and context, assembled through a mutable Builder whose context is
 * checked only at build time.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

class ParkedCarProtectRequest private constructor(
  @field:SerializedName("item_type") val type: String,
  @field:SerializedName("item_context") val itemContext: ItemContext
) {
  class Builder {
    var itemContext: ItemContext? = null
    var type: String = ""

    companion object {
      const val TYPE_RENTAL = "rental"
    }
  }

  companion object {
    private fun <T> orThrow(value: T?, message: String): T {
      if (value == null) {
        throw IllegalStateException(message)
      }
      return value
    }

    /**
     * Throws IllegalStateException when the builder's itemContext is null. Type is passed as is,
     * so an unset builder sends an empty string.
     */
    fun build(builder: Builder): ParkedCarProtectRequest = ParkedCarProtectRequest(
        builder.type,
        orThrow(builder.itemContext, "Missing property: itemContext")
    )
  }
}
