/*
 * Records OkHttp calls passing through the chain as NetworkRequest entries for the recorder from
 * the service locator; before the feature flags are initialized, calls pass straight through.
 * intercept captures the start time, proceeds, and on success builds the record from the request
 * and a peeked copy of the response. On failure it builds a record with a short status tag and a
 * message chosen by exception type, stores it, and rethrows the same exception. Bodies become text
 * only when they look like plain text, and the response body is read without consuming it for the
 * caller.
 */
package com.syvinor.shake.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.annotation.Keep;

import okio.Buffer;

import com.syvinor.shake.internal.ShakeLogger;
import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.PlainTextUtil;
import com.syvinor.shake.internal.TimeFormatter;
import com.syvinor.shake.internal.NetworkRequestRecorder;
import com.syvinor.shake.internal.NetworkUtils;
import com.syvinor.shake.internal.ShakeSettings;
import com.syvinor.shake.internal.FeatureFlagProvider;
import com.syvinor.shake.internal.ServiceLocator2;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.Interceptor;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Interceptor that is used to add the okhttp client to feedback network requests capture.
 * <br>
 * If you use the okhttp client to make network requests then add this interceptor to your okhttp
 * client in order to enable network requests capture during feedback sessions.
 */
@Keep
public class ShakeNetworkInterceptor implements Interceptor {

    /**
     * noResStatusCode and noResBody apply only when response is null; the success path passes
     * empty strings. tookMs is the start time in ms, so duration is the time elapsed up to this
     * point, which includes turning the bodies into text. For example, a start at 1000 and a
     * current time of 1350 gives 350.
     */
    private NetworkRequest generateNetworkRequest(Request request, Response response,
                                                  String startTime, long tookMs,
                                                  String noResStatusCode, String noResBody) {

        String method = request.method();
        String statusCode = response != null ? String.valueOf(response.code()) :
                "".equals(noResStatusCode) ? "" : noResStatusCode;
        String url = request.url().toString();
        String requestBody = stringifyRequestBody(request);
        Map<String, String> requestHeaders = NetworkUtils.flattenHeaders(request.headers().toMultimap());
        String responseBody = response != null ? stringifyResponseBody(response) :
                "".equals(noResBody) ? "" : noResBody;
        // Without a response the record gets an empty header map instead of null.
        Map<String, String> responseHeaders = response != null ?
                NetworkUtils.flattenHeaders(response.headers().toMultimap()) : new HashMap<>();

        long duration = System.currentTimeMillis() - tookMs;
        String timestamp = startTime;

        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.setMethod(method);
        networkRequest.setStatusCode(statusCode);
        networkRequest.setUrl(url);
        networkRequest.setRequestBody(requestBody);
        networkRequest.setRequestHeaders(requestHeaders);
        networkRequest.setResponseBody(responseBody);
        networkRequest.setResponseHeaders(responseHeaders);
        networkRequest.setTimestamp(timestamp);
        networkRequest.setDuration(duration);
        return networkRequest;
    }

    /**
     * The record is dropped silently when no recorder is registered.
     */
    private void insertNetworkRequest(NetworkRequest networkRequest) {
        NetworkRequestRecorder networkRequestRecorder = ServiceLocator2.getNetworkRequestRecorder();
        if (networkRequestRecorder != null) {
            networkRequestRecorder.insert(networkRequest, true);
        }
    }

    /**
     * Only a missing, identity or gzip Content-Encoding counts as known, compared ignoring case.
     * For example, br returns true, GZIP returns false, and no header returns false.
     */
    private boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }

    private String stringifyRequestBody(Request request) {
        RequestBody body = request.body();
        String requestBodyText = "";
        Charset charset = StandardCharsets.UTF_8;

        if (body != null) {
            if (bodyHasUnknownEncoding(request.headers())) {
                requestBodyText = "UNKNOWN ENCODING";
            } else {
                // The body is written into a separate buffer. If writeTo fails partway, the
                // failure is logged and whatever bytes reached the buffer are still inspected.
                Buffer buffer = new Buffer();

                try {
                    body.writeTo(buffer);
                } catch (Exception e) {
                    ShakeLogger.logDebugWithThrowable("Failed to write request body buffer", e);
                }

                MediaType contentType = body.contentType();

                if (contentType != null) {
                    // A charset named in the content type overrides the UTF-8 default. Plain-text
                    // bytes are decoded with it, and anything else becomes the BINARY DATA marker.
                    charset = contentType.charset(charset);
                }

                if (PlainTextUtil.isPlainTextBuffer(buffer) && charset != null) {
                    requestBodyText = buffer.readString(charset);
                } else {
                    requestBodyText = "BINARY DATA";
                }
            }
        }

        return requestBodyText;
    }

    private String stringifyResponseBody(Response response) {
        String responseBodyText = "";

        if (response.body() != null) {
            try {
                // peekBody copies at most 1 MiB (1,048,576 bytes) without consuming the response,
                // so the caller can still read the full body. A read failure leaves the text
                // empty.
                responseBodyText = response.peekBody(1024 * 1024).string();
            } catch (IOException e) {
                ShakeLogger.logDebugWithThrowable("Failed retrieving response body", e);
            }
        }

        return responseBodyText;
    }

    private boolean isShakeInitialized() {
        FeatureFlagProvider featureFlagProvider = ServiceLocator2.getFeatureFlagProvider();
        return featureFlagProvider != null &&
                featureFlagProvider.isInitialized();
    }

    /**
     * Only Wi-Fi or cellular transport counts as a connection. No context, no active network, or
     * any other transport gives false.
     */
    private Boolean isConnectionOn() {
        if (ShakeSettings.getContext() == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) ShakeSettings.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nw = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (nw == null) return false;
        return nw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                nw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    private Boolean isInternetAvailable() {
        // This is a blocking TCP probe with a 1500 ms connect timeout, and any IOException,
        // including a timeout, reports no internet. It runs on the calling thread, so a failed
        // call can take about 1.5 s longer before its exception is rethrown.
        try {
            Socket socket = new Socket();
            // Connect to Google DNS to check for connection
            socket.connect(new InetSocketAddress("8.8.8.8", 53), 1500);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Before initialization, calls pass through untouched and nothing is recorded.
        if (!isShakeInitialized()) {
            return chain.proceed(chain.request());
        }

        Response response = null;
        Request request = chain.request();

        // Both clocks are read before proceed. The formatted string becomes the record's
        // timestamp, and the millisecond value is the base for its duration.
        String startTime = TimeFormatter.currentTimestamp();
        long startTimeMs = System.currentTimeMillis();

        try {
            response = chain.proceed(request);
        } catch (NoSuchElementException e) {
            ShakeLogger.logDebugWithThrowable("Network request error", e);
            NetworkRequest r = generateNetworkRequest(
                    request,
                    null,
                    startTime,
                    startTimeMs,
                    "t/o",
                    "No route available.");
            insertNetworkRequest(r);
            throw e;
        } catch (SocketTimeoutException e) {
            ShakeLogger.logDebugWithThrowable("Network request error", e);
            NetworkRequest r = generateNetworkRequest(
                    request,
                    null,
                    startTime,
                    startTimeMs,
                    "t/o",
                    "The request timed out.");
            insertNetworkRequest(r);
            throw e;
        } catch (InterruptedIOException e) {
            ShakeLogger.logDebugWithThrowable("Network request error", e);
            NetworkRequest r = generateNetworkRequest(
                    request,
                    null,
                    startTime,
                    startTimeMs,
                    "t/o",
                    "The request was interrupted.");
            insertNetworkRequest(r);
            throw e;
        } catch (IOException e) {
            ShakeLogger.logDebugWithThrowable("Network request error", e);
            NetworkRequest r = null;
            // The message is chosen in this order: canceled call, no Wi-Fi or cellular transport,
            // transport present but the probe fails, and otherwise the exception's own message. In
            // that last case String.valueOf turns a null message into the text null.
            if (!chain.call().isCanceled()) {
                if (isConnectionOn()) {
                    if (!isInternetAvailable()) {
                        r = generateNetworkRequest(
                                request,
                                null,
                                startTime,
                                startTimeMs,
                                "n/r",
                                "No internet available.");
                    } else {
                        r = generateNetworkRequest(
                                request,
                                null,
                                startTime,
                                startTimeMs,
                                "n/r",
                                String.valueOf(e.getLocalizedMessage()));
                    }
                } else {
                    r = generateNetworkRequest(
                            request,
                            null,
                            startTime,
                            startTimeMs,
                            "n/r",
                            "No network connection.");
                }

            }
            else {
                r = generateNetworkRequest(
                        request,
                        null,
                        startTime,
                        startTimeMs,
                        "n/r",
                        "The request was canceled.");
            }
            insertNetworkRequest(r);
            throw e;
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Network request error", e);
            NetworkRequest r = generateNetworkRequest(
                    request,
                    null,
                    startTime,
                    startTimeMs,
                    "t/o",
                    String.valueOf(e.getLocalizedMessage()));
            insertNetworkRequest(r);
            throw e;
        }

        // On the success path response is non-null, so the empty fallback strings are never used.
        NetworkRequest networkRequest = generateNetworkRequest(request, response, startTime, startTimeMs, "", "");
        insertNetworkRequest(networkRequest);

        return response;
    }



}
