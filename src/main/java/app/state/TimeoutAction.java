/*
 * Request subtype carrying one long timeout value, unlike the singletons CloseAction and
 * RetryAction.
 */
package app.state;

public final class TimeoutAction extends Request {
    private final long timeoutMillis;

    public TimeoutAction(final long timeoutMillis) {
        super();
        this.timeoutMillis = timeoutMillis;
    }

    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }
}
