/*
 * Inflates the text-label layout and exposes its single view twice, through getRoot and as
 * labelText. bind only checks for null and casts, with no search by id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.res2.LayoutRes;

public final class TextLabelBinding2 implements ViewBinding {
    public static TextLabelBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextLabelBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.textLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final TextView rootText;
    public final TextView labelText;

    private TextLabelBinding2(TextView rootText, TextView labelText) {
        this.rootText = rootText;
        this.labelText = labelText;
    }

    public static TextLabelBinding2 bind(View rootView) {
        // A null root is rejected up front with a message of just rootView, since no child lookup
        // follows that would otherwise reach it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root is the label itself.
        TextView textView = (TextView) rootView;
        // A root that is not a TextView fails the cast above with ClassCastException. The one view
        // then fills both fields.
        return new TextLabelBinding2(textView, textView);
    }

    @Override
    public TextView getRoot() {
        return rootText;
    }
}
