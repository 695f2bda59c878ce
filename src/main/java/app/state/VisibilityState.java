/*
 * Immutable BaseViewState2 wrapping one visible flag, set in the constructor and read through
 * getVisible.
 */
package app.state;

public final class VisibilityState extends BaseViewState2 {
    private final boolean visible;

    public VisibilityState(final boolean visible) {
        super();
        this.visible = visible;
    }

    public final boolean getVisible() {
        return this.visible;
    }
}
