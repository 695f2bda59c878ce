/*
 * Pairs a code string with a title; Serializable for Java object serialization.
 */
package com.ixlelix.android.datamodel.dto

import java.io.Serializable

data class SignInfo(
    val code: String,
    val title: String
) : Serializable
