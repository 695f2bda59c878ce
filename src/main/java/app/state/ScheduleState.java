/*
 * Immutable BaseViewState2 pairing a long timestamp with an enabled flag. Both are fixed at
 * construction and returned unchanged by their getters.
 */
package app.state;

public final class ScheduleState extends BaseViewState2 {
    private final long timestamp;
    private final boolean enabled;

    public ScheduleState(final long timestamp, final boolean enabled) {
        super();
        this.timestamp = timestamp;
        this.enabled = enabled;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
