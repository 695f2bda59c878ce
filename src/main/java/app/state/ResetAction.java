/*
 * BaseViewState2 singleton: the private constructor leaves INSTANCE as the only instance.
 */
package app.state;

public final class ResetAction extends BaseViewState2 {

    public static final ResetAction INSTANCE;

    static {
        INSTANCE = new ResetAction();
    }

    private ResetAction() {
        super();
    }
}
