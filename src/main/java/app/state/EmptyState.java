/*
 * Singleton state: the private constructor leaves INSTANCE as the only instance.
 */
package app.state;

public final class EmptyState extends BaseViewState2 {

    public static final EmptyState INSTANCE;

    static {
        INSTANCE = new EmptyState();
    }

    private EmptyState() {
        super();
    }
}
