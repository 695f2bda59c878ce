package com.ixlelix.android.datamodel

import fl.c_2

/**
 * value is read from and written to the annotated key "value".
 */
data class AutoCompleteTerm(@c_2("value") val value: String)
