/*
 * Immutable pair of an index and a text, Java-serializable.
 */
package com.syvinor.shake.internal

import java.io.Serializable

internal class LabeledText(val index: Int, val text: String) : Serializable
