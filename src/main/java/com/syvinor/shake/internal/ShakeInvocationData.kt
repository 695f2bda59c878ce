/*
 * Holds the report, the screenshot and video paths and a show-message flag for one invocation;
 * clear() returns every field to its constructor default.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

internal data class ShakeInvocationData(
    var shakeReport: ShakeReport? = null,
    var screenshotPath: String? = null,
    var videoPath: String? = null,
    var isShowMessage: Boolean = false
) {

    fun clear() {
        shakeReport = null
        screenshotPath = null
        videoPath = null
        isShowMessage = false
    }
}
