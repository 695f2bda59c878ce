/*
 * Immutable BaseViewState2 wrapping one boolean, fixed at construction and read back through
 * getEnabled.
 */
package app.state;

public final class EnabledFlag extends BaseViewState2 {
    private final boolean enabled;

    public EnabledFlag(final boolean enabled) {
        super();
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
