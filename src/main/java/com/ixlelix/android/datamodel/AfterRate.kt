/*
 * An open, mutable holder for an optional integer price and its precision label.
 */
package com.ixlelix.android.datamodel

open class AfterRate(var price: Int? = null, var precision: String = "")
