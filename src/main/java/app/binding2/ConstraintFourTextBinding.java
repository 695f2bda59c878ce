/*
 * Binds the constraint_four_text layout to four typed TextView fields under a ConstraintLayout
 * root. Inflation and binding follow the same pattern as the other bindings: both inflate
 * overloads end in bind. bind returns an instance only when all four ids resolve, and otherwise
 * throws naming the missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ConstraintFourTextBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView firstText;

    public final TextView secondText;

    /**
     * Comes from the heading_text id, which does not follow the first/second/fourth naming of the
     * other fields.
     */
    public final TextView thirdText;

    public final TextView fourthText;

    public static ConstraintFourTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConstraintFourTextBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the return value is the layout root; the parent, when given,
        // only shapes its layout params.
        View root = inflater.inflate(LayoutRes.constraint_four_text, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ConstraintFourTextBinding(ConstraintLayout root,
            TextView firstText, TextView secondText,
            TextView thirdText, TextView fourthText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * Checks the ids first_text, second_text, heading_text, fourth_text in that order and stops at
     * the first miss, leaving that id in id.
     */
    public static ConstraintFourTextBinding bind(View view) {
        int id = ResourceIds.first_text;
        TextView firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = ResourceIds.second_text;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = ResourceIds.heading_text;
                TextView thirdText = ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    id = ResourceIds.fourth_text;
                    TextView fourthText = ViewBindings.findChildViewById(view, id);
                    if (fourthText != null) {
                        return new ConstraintFourTextBinding((ConstraintLayout) view,
                                firstText, secondText,
                                thirdText, fourthText);
                    }
                }
            }
        }
        // Example: if first_text and second_text resolve but heading_text does not, the message
        // names heading_text.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
