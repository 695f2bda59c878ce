/*
 * Binds the text_card layout, a CardView root holding one required text view. inflate creates the
 * tree and calls bind. bind looks up the text view and throws with its resource name if it is
 * absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class TextCardBinding implements ViewBinding {
    private final CardView root;

    public final TextView text;

    private TextCardBinding(CardView root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public CardView getRoot() {
        return root;
    }

    public static TextCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true adds the inflated card to the parent by hand and needs a non-null
     * parent.
     */
    public static TextCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.text_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextCardBinding bind(View rootView) {
        // With a single lookup there is no labeled block; the missing-view check throws directly.
        // The text field is found under the title id.
        int id = ResourceIds.title;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a CardView or the cast throws ClassCastException.
        return new TextCardBinding((CardView) rootView, text);
    }
}
