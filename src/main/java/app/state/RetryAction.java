/*
 * Request singleton: the private constructor leaves INSTANCE as the only instance.
 */
package app.state;

public final class RetryAction extends Request {

    public static final RetryAction INSTANCE;

    static {
        INSTANCE = new RetryAction();
    }

    private RetryAction() {
        super();
    }
}
