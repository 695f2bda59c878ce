/*
 * Holds a restriction as a single nullable text string.
 */
package com.ixlelix.model.dto

data class RestrictionDTO(val text: String?)
