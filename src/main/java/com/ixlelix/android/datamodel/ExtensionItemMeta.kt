/*
 * Holds a partner's quote token and its validity time.
 */
package com.ixlelix.android.datamodel

data class ExtensionItemMeta(
        val partnerId: String,
        val quoteToken: String,
        val quoteValidUntil: String
)
