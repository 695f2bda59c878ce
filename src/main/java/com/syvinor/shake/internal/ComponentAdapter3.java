package com.syvinor.shake.internal;

import androidx.recyclerview.widget.ListAdapter;

/**
 * Base list adapter that takes each item's view type from the item itself.
 */
public abstract class ComponentAdapter3 extends ListAdapter {

    public ComponentAdapter3() {
        super(new ItemDiffCallback2());
    }

    @Override
    public int getItemViewType(int position) {
        // Items must be TaggedValue; their getSize() value becomes the view type.
        return ((TaggedValue) getItem(position)).getSize();
    }

}
