/*
 * Request singleton: the private constructor leaves INSTANCE as the only instance.
 */
package app.state;

public final class CloseAction extends Request {
    public static final CloseAction INSTANCE;

    static {
        INSTANCE = new CloseAction();
    }

    private CloseAction() {
        super();
    }
}
