/*
 * Request pairing an item type with an ItemContext; its constructor is private, so the companion's
 * build functions are the only way to make one.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

class ParkedCarProtectRequest private constructor(
    @SerializedName("item_type") val type: String,
    @SerializedName("item_context") val itemContext: ItemContext
) {

    class Builder {
        var type: String = ""
        var itemContext: ItemContext? = null

        companion object
    }

    companion object {
        /**
         * Makes a fresh Builder, runs the block on it, then hands it to build(builder) for
         * checking.
         */
        inline fun build(block: Builder.() -> Unit): ParkedCarProtectRequest = build(Builder().apply(block))

        /**
         * Throws IllegalStateException if itemContext was never set; type is passed through
         * without any check.
         */
        fun build(builder: Builder): ParkedCarProtectRequest = ParkedCarProtectRequest(
            type = builder.type,
            itemContext = builder.itemContext.required("Missing property: itemContext")
        )

        private fun <T> T?.required(message: String): T =
            this ?: throw IllegalStateException(message)
    }
}
