package app.state;

public final class IndexState extends ViewItemBase {
    private final int index;

    /**
     * Passes null to the base constructor; only the index is kept here.
     */
    public IndexState(final int index) {
        super(null);
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }
}
