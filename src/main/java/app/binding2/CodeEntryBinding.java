/*
 * Binds the code entry layout, giving typed access to a close ImageButton, an action Button, a
 * CodeEntryView and four TextViews under a ConstraintLayout root. inflate builds the view tree and
 * hands its root to bind. bind resolves each child by ID in the order below and constructs the
 * binding from the results. A missing child stops binding at the first gap and raises a
 * NullPointerException whose message carries that ID's resource name, so callers never receive a
 * binding with an absent view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.inputfield.CodeEntryView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the code entry layout
 */
public final class CodeEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * An ImageButton, different in type from actionButton, which is a plain Button.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button actionButton;

  /**
   * Custom input component, found under ResourceIds.code_entry_view.
   */
  @NonNull
  public final CodeEntryView codeEntry;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView errorText;

  /**
   * Resolved through the shared ResourceIds.trailing_text ID, unlike the code_entry_ prefixed IDs
   * of the other fields.
   */
  @NonNull
  public final TextView footerText;

  @NonNull
  public static CodeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; the root element's layout_ attributes yield no LayoutParams until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than parent, which bind needs;
    // attachment is then done by hand and requires parent to be non-null.
    View root = inflater.inflate(LayoutRes.code_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private CodeEntryBinding(@NonNull ConstraintLayout root, @NonNull ImageButton closeButton,
      @NonNull Button actionButton, @NonNull CodeEntryView codeEntry, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView errorText, @NonNull TextView footerText) {
    this.root = root;
    this.closeButton = closeButton;
    this.actionButton = actionButton;
    this.codeEntry = codeEntry;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.errorText = errorText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CodeEntryBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the code after the labeled block can report it.
    int id;
    missingId: {
      // Lookups run in field order; if code_entry_view and code_entry_error_text were both
      // missing, the break at code_entry_view means only that ID is named.
      id = ResourceIds.code_entry_close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.code_entry_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.code_entry_view;
      // A view under this ID whose class is not CodeEntryView fails the implicit generic cast with
      // ClassCastException.
      CodeEntryView codeEntry = ViewBindings.findChildViewById(rootView, id);
      if (codeEntry == null) {
        break missingId;
      }

      id = ResourceIds.code_entry_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.code_entry_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.code_entry_error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.trailing_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast last, so a root of the wrong type surfaces only after all seven children
      // are found.
      return new CodeEntryBinding((ConstraintLayout) rootView, closeButton, actionButton, codeEntry,
          titleText, subtitleText, errorText, footerText);
    }
    // getResourceName renders the ID as its full resource name, and throws
    // Resources.NotFoundException instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
