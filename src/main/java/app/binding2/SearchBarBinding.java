/*
 * Binds a search bar layout whose root is a LinearLayout holding a submit Button, an EditText
 * input and a CustomFontTextView message. The inflate overloads create the tree from the searchBar
 * layout and pass its root to bind, which looks up the button, then the input, then the message.
 * If any is absent it throws a NullPointerException naming that id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.CustomFontTextView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class SearchBarBinding implements ViewBinding {

  /**
   * Unlike the ConstraintLayout bindings, this root is a LinearLayout, and getRoot returns it with
   * that type.
   */
  private final LinearLayout rootLayout;

  public final Button submitButton;

  public final EditText inputField;

  public final CustomFontTextView messageText;

  private SearchBarBinding(LinearLayout rootLayout, Button submitButton, EditText inputField,
      CustomFontTextView messageText) {
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.messageText = messageText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static SearchBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.searchBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBarBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.inputField;
      // An EditText subclass under this id is accepted; a view that is not an EditText fails the
      // assignment with ClassCastException.
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // messageText is read from the searchMessageText id, not from a messageText id.
      id = ResourceIds.searchMessageText;
      CustomFontTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the inflated root is not a LinearLayout.
      return new SearchBarBinding((LinearLayout) rootView, submitButton, inputField, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
