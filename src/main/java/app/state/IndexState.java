package app.state;

public final class IndexState extends ViewItemBase {
    private final int index;

    /**
     * Only the index is kept here.
     */
    public IndexState(final int index) {
        super();
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }
}
