package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the input field panel: a ConstraintLayout root holding one IxleLixInputField,
 * one LinearLayout and the save-memo Button. bind guarantees no field is ever null.
 */
public final class InputFieldBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final IxleLixInputField textinput;
    public final LinearLayout contentLayout;
    public final Button saveMemo;

    public static InputFieldBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds manually, so bind always gets the layout root.
     * attachToParent true with a null parent throws from addView.
     */
    public static InputFieldBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.input_field_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Fails on the first missing child, in the order input field, content layout, then save button. A root that
     * is not a ConstraintLayout causes a ClassCastException.
     */
    public static InputFieldBinding2 bind(View view) {
        int id = ResourceIds.input_text_field;
        final IxleLixInputField textinput = (IxleLixInputField) ViewBindings.findChildViewById(view, id);
        if (textinput != null) {
            id = ResourceIds.input_content_layout;
            final LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = ResourceIds.save_memo;
                final Button saveMemo = (Button) ViewBindings.findChildViewById(view, id);
                if (saveMemo != null) {
                    return new InputFieldBinding2((ConstraintLayout) view, textinput, contentLayout, saveMemo);
                }
            }
        }
        // id still holds whichever lookup returned null, so the message names that view's
        // resource.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private InputFieldBinding2(ConstraintLayout rootView, IxleLixInputField textinput,
                               LinearLayout contentLayout, Button saveMemo) {
        this.rootView = rootView;
        this.textinput = textinput;
        this.contentLayout = contentLayout;
        this.saveMemo = saveMemo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
