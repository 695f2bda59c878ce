/*
 * Wraps a Context passed at construction; the companion object is empty.
 */
package com.syvinor.shake.internal

import android.content.Context

class ContextHolder(private val context: Context) {
    companion object
}
