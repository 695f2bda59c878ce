/*
 * Empty open base type for a product's context, extended by ItemContext.
 */
package com.ixlelix.model.request

open class ProductContext
