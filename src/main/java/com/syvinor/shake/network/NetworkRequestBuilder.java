package com.syvinor.shake.network;

import android.webkit.URLUtil;

import androidx.annotation.Keep;

import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.TimeFormatter;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builder for {@link NetworkRequest} objects.
 * <p/>
 * Utility for building an instance of {@link NetworkRequest}.
 */
@Keep
public class NetworkRequestBuilder {

    /**
     * Used for null URLs and for any URL that is not http or https, so the built request always
     * carries a URL.
     */
    private static final String INVALID_URL_STRING = "https://not_a_valid_url";

    private String method;
    private String statusCode;
    private String url;
    private String requestBody;
    private Map<String, String> requestHeaders;
    private String responseBody;
    private Map<String, String> responseHeaders;
    private float duration;
    private String timestamp;

    /**
     * Constructs a {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder() {
        method = "";
        statusCode = "";
    }

    private void validateURL() {
        if (url == null) {
            url = INVALID_URL_STRING;
        } else if (!URLUtil.isNetworkUrl(url)) {
            url = INVALID_URL_STRING;
        }
    }

    /**
     * Builds the {@link NetworkRequest} with the set properties
     * @return {@link NetworkRequest}
     */
    public NetworkRequest build() {
        if (method == null) {
            method = "";
        }
        if (statusCode == null) {
            statusCode = "";
        }
        validateURL();
        return new NetworkRequest(
                method,
                statusCode,
                url,
                requestBody,
                requestHeaders,
                responseBody,
                responseHeaders,
                duration,
                timestamp);
    }

    /**
     * Sets the duration of the network request.
     *
     * @return a {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Sets the HTTP method (GET, POST, PUT, DELETE, etc.) of the request.
     *
     * @return a {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * Sets the plain text request body.
     *
     * @return a {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * Sets the flattened key-value pairs request headers.
     *
     * @return a {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
        return this;
    }

    /**
     * Sets the plain text response body.
     *
     * @return a {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    /**
     * Sets the flattened key-value pairs response headers.
     *
     * @return a {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
        return this;
    }

    /**
     * Sets the status code of the request.
     *
     * @return a {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    /**
     * Sets the time at which the HTTP request was started.
     *
     * @return a {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setTimestamp(Date timestamp) {
        this.timestamp =  TimeFormatter.formatTimestamp(timestamp.getTime(), TimeZone.getTimeZone("UTC"));
        return this;
    }

    /**
     * Sets the URL of the request.
     *
     * @return a {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }
}
