/*
 * Immutable BaseViewState2 holding two long bounds, start and end. The constructor does not check
 * how the two relate.
 */
package app.state;

public final class RangeState extends BaseViewState2 {
    private final long start;
    private final long end;

    public RangeState(final long start, final long end) {
        super();
        this.start = start;
        this.end = end;
    }

    public final long getStart() {
        return this.start;
    }

    public final long getEnd() {
        return this.end;
    }
}
