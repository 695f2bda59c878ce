/*
 * BaseViewState2 holding a start time and an optional end time.
 */
package app.state;

public final class PriceState extends BaseViewState2 {
    private final long startTime;
    /**
     * This is a boxed Long, so it may be null, whereas startTime is a primitive and always has a
     * value.
     */
    private final Long endTime;

    public PriceState(final long startTime, final Long endTime) {
        super();
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final Long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }
}
