/*
 * BaseViewState2 singleton: the private constructor leaves INSTANCE as the only instance.
 */
package app.state;

public final class SkipAction extends BaseViewState2 {

    public static final SkipAction INSTANCE;

    static {
        INSTANCE = new SkipAction();
    }

    private SkipAction() {
        super();
    }
}
