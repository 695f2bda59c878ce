/*
 * BaseViewState2 describing a time window with a required long start, an enabled flag and an end
 * time.
 */
package app.state;

public final class WindowState extends BaseViewState2 {
    private final long startTime;
    private final boolean enabled;
    /**
     * This is a boxed Long, so the end time may be null, unlike the primitive startTime.
     */
    private final Long endTime;

    public WindowState(final long startTime, final boolean enabled, final Long endTime) {
        super();
        this.startTime = startTime;
        this.enabled = enabled;
        this.endTime = endTime;
    }

    public final Long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
