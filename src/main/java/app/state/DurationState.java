/*
 * Immutable BaseState holding a single long millis value, fixed when constructed and exposed by
 * getMillis.
 */
package app.state;

public final class DurationState extends BaseState {
    private final long millis;

    public DurationState(final long millis) {
        super();
        this.millis = millis;
    }

    public final long getMillis() {
        return this.millis;
    }
}
