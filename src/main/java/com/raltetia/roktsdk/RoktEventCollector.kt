/*
 * Pairs a RoktEventListener with a Lifecycle as two public read-only properties.
 */
package com.raltetia.roktsdk

import androidx.lifecycle.Lifecycle

class RoktEventCollector(
    val listener: RoktEventListener,
    val lifecycle: Lifecycle
)
