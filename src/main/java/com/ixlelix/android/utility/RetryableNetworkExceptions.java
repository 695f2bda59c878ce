/*
 * Builds, once at class load, a read-only set of java.net exception classes that a failure's class
 * can be checked against.
 */
package com.ixlelix.android.utility;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class RetryableNetworkExceptions {
    public static final Set<Class<? extends Throwable>> RETRYABLE_EXCEPTIONS;

    static {
        final Set<Class<? extends Throwable>> exceptions = new HashSet<>();
        // A contains lookup compares Class objects exactly, so ConnectException and
        // NoRouteToHostException need their own entries even though both extend SocketException.
        exceptions.add(ConnectException.class);
        exceptions.add(NoRouteToHostException.class);
        exceptions.add(SocketTimeoutException.class);
        exceptions.add(SocketException.class);
        exceptions.add(UnknownHostException.class);
        // Only the unmodifiable view leaves this block, so add or remove on it throws
        // UnsupportedOperationException.
        RETRYABLE_EXCEPTIONS = Collections.unmodifiableSet(exceptions);
    }
}
