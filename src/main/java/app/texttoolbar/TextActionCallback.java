/*
 * Adapts a ToolbarActionHandler to ActionMode.Callback2: each callback forwards to the handler,
 * and onGetContentRect copies the handler's Bounds into the rect Android uses to place the
 * toolbar.
 */
package app.texttoolbar;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import geometry.Bounds;

public final class TextActionCallback extends ActionMode.Callback2 {
    private final ToolbarActionHandler callback;

    public TextActionCallback(ToolbarActionHandler callback) {
        this.callback = callback;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return this.callback.onActionItemClicked(mode, item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return this.callback.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The handler's onDestroyActionMode takes no arguments, so the ending mode is not passed
        // on.
        this.callback.onDestroyActionMode();
    }

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        Bounds bounds = this.callback.getContentRect();
        if (outRect != null) {
            // The int cast truncates each float edge toward zero, so a left of 10.7 becomes 10 and
            // a top of -0.5 becomes 0.
            outRect.set((int) bounds.getLeft(), (int) bounds.getTop(), (int) bounds.getRight(), (int) bounds.getBottom());
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return this.callback.onPrepareActionMode(mode, menu);
    }
}
