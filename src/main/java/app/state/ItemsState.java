/*
 * BaseViewState2 holding a raw List reference as it was passed in; getItems returns that same
 * list.
 */
package app.state;

import java.util.List;

public final class ItemsState extends BaseViewState2 {
    private final List items;

    public ItemsState(final List items) {
        super();
        this.items = items;
    }

    public final List getItems() {
        return this.items;
    }
}
