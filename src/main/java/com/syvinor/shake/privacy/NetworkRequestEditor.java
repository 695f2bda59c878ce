/*
 * Mutable, chainable editor over a NetworkRequest. The constructor copies each field out of an
 * existing request, the setters replace single values, and build() normalizes the method, status
 * code and URL before copying everything into a new NetworkRequest. The getters read the editor's
 * current fields, so after build() they show the normalized values.
 */
package com.syvinor.shake.privacy;

import android.webkit.URLUtil;

import androidx.annotation.Keep;

import com.syvinor.shake.internal.TimeFormatter;
import com.syvinor.shake.internal.domain.models.NetworkRequest;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Setter class for {@link NetworkRequest}.
 */
@Keep
public class NetworkRequestEditor {

    /**
     * Put in place by validateData() whenever the URL is null or not an http or https URL.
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
    /**
     * Held as an already formatted string; only setTimestamp(Date) formats, while the constructor
     * copies the source's string unchanged.
     */
    private String timestamp;

    public NetworkRequestEditor(NetworkRequest networkRequest) {
        // A null request leaves every field at its Java default: null references and a duration of
        // 0.
        if (networkRequest != null) {
            this.method = networkRequest.getMethod();
            this.statusCode = networkRequest.getStatusCode();
            this.url = networkRequest.getUrl();
            this.requestBody = networkRequest.getRequestBody();
            this.requestHeaders = networkRequest.getRequestHeaders();
            this.responseBody = networkRequest.getResponseBody();
            this.responseHeaders = networkRequest.getResponseHeaders();
            this.duration = networkRequest.getDuration();
            this.timestamp = networkRequest.getTimestamp();
        }
    }

    /**
     * Mutates the editor's own fields in place, so it also changes what the getters return;
     * bodies, headers and timestamp are not checked and may stay null.
     */
    private void validateData() {
        method = (method == null) ? "" : method;
        statusCode = (statusCode == null) ? "" : statusCode;
        if (url == null) {
            url = INVALID_URL_STRING;
        } else if (!URLUtil.isNetworkUrl(url)) {
            url = INVALID_URL_STRING;
        }

    }

    public NetworkRequest build() {
        // Runs first so the new request never gets a null method or status code or a non-network
        // URL.
        validateData();

        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.setMethod(method);
        networkRequest.setDuration(duration);
        networkRequest.setStatusCode(statusCode);
        networkRequest.setUrl(url);
        networkRequest.setRequestBody(requestBody);
        networkRequest.setResponseBody(responseBody);
        // The header maps are passed on as the references the editor holds; the editor makes no
        // copy.
        networkRequest.setRequestHeaders(requestHeaders);
        networkRequest.setResponseHeaders(responseHeaders);
        networkRequest.setTimestamp(timestamp);
        return networkRequest;
    }

    /**
     * Getters return raw state: before build() the method and status code may be null and the URL
     * may be anything.
     */
    public float getDuration() {
        return duration;
    }

    public String getMethod() {
        return method;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Sets duration.
     */
    public NetworkRequestEditor setDuration(float duration) {
        this.duration = duration;
        // Returning this lets calls chain, e.g. new
        // NetworkRequestEditor(r).setMethod("GET").setUrl(u).build().
        return this;
    }

    /**
     * Sets network request method.
     */
    public NetworkRequestEditor setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * Sets request body.
     */
    public NetworkRequestEditor setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * Sets request headers.
     */
    public NetworkRequestEditor setRequestHeaders(Map<String, String> headers) {
        this.requestHeaders = headers;
        return this;
    }

    /**
     * Sets response body.
     */
    public NetworkRequestEditor setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    /**
     * Sets response headers.
     */
    public NetworkRequestEditor setResponseHeaders(Map<String, String> headers) {
        this.responseHeaders = headers;
        return this;
    }

    /**
     * Sets request status code.
     */
    public NetworkRequestEditor setStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    /**
     * Sets network request timestamp, formatted in UTC.
     */
    public NetworkRequestEditor setTimestamp(Date timestamp) {
        // A null Date throws NullPointerException at getTime(); otherwise the epoch milliseconds
        // are formatted for the UTC zone.
        this.timestamp = TimeFormatter.format(timestamp.getTime(), TimeZone.getTimeZone("UTC"));
        return this;
    }

    /**
     * Sets network request URL.
     */
    public NetworkRequestEditor setUrl(String url) {
        // No check here; a URL that is not a network URL is only replaced later by build().
        this.url = url;
        return this;
    }
}
