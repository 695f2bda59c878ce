/*
 * Wraps one required Boolean flag in a data class, so instances compare by value.
 */
package com.ixlelix.model.search.common

data class Options(val commuterCardEligible: Boolean)
