/*
 * Limits the request and response bodies of a NetworkRequest in place before they are kept. Each
 * body is first cut to a maximum length, and then replaced by a fixed placeholder if PlainTextUtil
 * does not judge it to be plain text. A null body is skipped at every step.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NetworkRequest

internal class NetworkRequestTruncator {
    companion object {
        /**
         * 100 × 1024 = 102,400, passed as the limit to StringUtils.truncate; the response limit is
         * 1,048,576.
         */
        private const val MAX_REQUEST_BODY_SIZE = 100 * 1024 // 100 KB
        private const val MAX_RESPONSE_BODY_SIZE = 1024 * 1024 // 1 MB
    }

    /**
     * Truncation runs before the binary checks, so PlainTextUtil only sees bodies that are already
     * capped.
     */
    fun limitBodySizes(networkRequest: NetworkRequest) {
        truncateRequestBody(networkRequest)
        truncateResponseBody(networkRequest)
        replaceBinaryRequestBody(networkRequest)
        replaceBinaryResponseBody(networkRequest)
    }

    private fun truncateRequestBody(request: NetworkRequest) {
        val requestBody = request.requestBody ?: return

        request.requestBody = StringUtils.truncate(requestBody, MAX_REQUEST_BODY_SIZE)
    }

    private fun truncateResponseBody(request: NetworkRequest) {
        val responseBody = request.responseBody ?: return

        request.responseBody = StringUtils.truncate(responseBody, MAX_RESPONSE_BODY_SIZE)
    }

    private fun replaceBinaryRequestBody(request: NetworkRequest) {
        val requestBody = request.requestBody
        if (requestBody != null && !PlainTextUtil.isPlainText(requestBody)) {
            // The placeholder replaces the whole body, so nothing of the binary content is kept.
            request.requestBody = "Binary data"
        }
    }

    private fun replaceBinaryResponseBody(request: NetworkRequest) {
        val responseBody = request.responseBody
        if (responseBody != null && !PlainTextUtil.isPlainText(responseBody)) {
            request.responseBody = "Binary data"
        }
    }
}
