/*
 * Immutable BaseMessage carrying one int count, set at construction and read through getCount.
 */
package app.state;

public final class CountState extends BaseMessage {
    private final int count;

    public CountState(final int count) {
        super();
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }
}
