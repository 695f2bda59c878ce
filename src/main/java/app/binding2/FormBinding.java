/*
 * Gives typed access to the form layout: a subheader text, three buttons and a note text, all
 * under a LinearLayout root. inflate creates the view tree and delegates to bind, which finds each
 * child by ID and fills the final fields. A binding is returned only when all five lookups
 * succeed. The first lookup that fails stops bind and throws NullPointerException carrying that
 * view's resource name, so holders of a binding never see a null field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;

/**
 * Binds the form layout of AccountVerificationActivity: the subheader, three buttons and the note
 * under a LinearLayout root.
 */
public final class FormBinding implements ViewBinding {

  private final LinearLayout rootLayout;

  public final TextView subheaderText;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final TextView noteThreeText;

  private FormBinding(LinearLayout rootLayout, TextView subheaderText, Button firstButton,
      Button secondButton, Button thirdButton, TextView noteThreeText) {
    this.rootLayout = rootLayout;
    this.subheaderText = subheaderText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.noteThreeText = noteThreeText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * With a null parent, the inflater makes no layout params for the root and attaches nothing. The
   * caller must add getRoot() to a container itself.
   */
  public static FormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order subheader, first, second and third button, then note. If
   * both second_button and note_three_text are absent, only second_button is reported, because
   * lookups stop at the first gap.
   */
  public static FormBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.subheader_text;
      TextView subheaderText = ViewBindings.findChildViewById(rootView, id);
      if (subheaderText == null) {
        break missingId;
      }
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = R.id.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }
      id = R.id.note_three_text;
      TextView noteThreeText = ViewBindings.findChildViewById(rootView, id);
      if (noteThreeText == null) {
        break missingId;
      }
      // The root cast happens last. A layout whose root is not a LinearLayout passes every child
      // check and then throws ClassCastException.
      return new FormBinding((LinearLayout) rootView, subheaderText, firstButton, secondButton,
          thirdButton, noteThreeText);
    }
    // getResourceName returns the full package:type/entry form of the failed ID, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
