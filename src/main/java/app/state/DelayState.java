/*
 * Immutable BaseViewState2 holding one long delayMillis value, fixed at construction and read
 * through getDelayMillis.
 */
package app.state;

public final class DelayState extends BaseViewState2 {
    private final long delayMillis;

    public DelayState(final long delayMillis) {
        super();
        this.delayMillis = delayMillis;
    }

    public final long getDelayMillis() {
        return this.delayMillis;
    }
}
