/*
 * Keeps one static d0_2, built at class load by h0_2.j with createDefaultHandler as its factory;
 * getHandlerLocal returns that same instance.
 */
package app.compose;

import androidx.compose.runtime.d0_2;
import androidx.compose.runtime.h0_2;

public abstract class ErrorHandlerLocal {
    private static final d0_2 handlerLocal = h0_2.j(() -> ErrorHandlerLocal.createDefaultHandler());

    private static final ErrorFilter createDefaultHandler() {
        return null;
    }

    public static final d0_2 getHandlerLocal() {
        return handlerLocal;
    }
}
