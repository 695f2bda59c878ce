/*
 * Holds one credit offer's identifiers, text fields, products and metadata as a mutable data
 * class.
 */
package com.ixlelix.model.response

import com.ixlelix.android.datamodel.Meta
import com.ixlelix.android.datamodel.Product

/**
 * Only items has a default, an empty list; equals and hashCode use all six current values.
 */
data class CreditOffer(var sku: String,
                       var name: String,
                       var description: String,
                       var short_description: String,
                       var items: List<Product> = emptyList(),
                       var meta: Meta)
