/*
 * Holds typed references to the views of the action_row layout so callers can skip repeated ID
 * lookups. Both inflate overloads build the view tree from that layout and pass its root to bind.
 * bind finds each required child by ID, wraps the two option sub-rows in their own
 * RadioOptionBinding, and only then creates the instance. If a child is missing, bind throws a
 * NullPointerException naming that ID, so an ActionRowBinding exists only when every child was
 * found. All fields are final and are set once by the private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ActionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button disconnectButton;

  @NonNull
  public final RadioOptionBinding expandedHeaderEnd;

  @NonNull
  public final ImageButton expandedHeaderLeft;

  @NonNull
  public final TextView expandedHeaderTitle;

  @NonNull
  public final ImageView expandedPanel;

  @NonNull
  public final RadioOptionBinding trailing;

  /**
   * The arguments are not in field order: expandedHeaderEnd comes before expandedHeaderLeft and
   * disconnectButton. Arguments are matched by position only, so callers must pass them exactly as
   * bind does.
   */
  private ActionRowBinding(@NonNull ConstraintLayout root,
      @NonNull RadioOptionBinding expandedHeaderEnd,
      @NonNull ImageButton expandedHeaderLeft, @NonNull Button disconnectButton,
      @NonNull TextView expandedHeaderTitle, @NonNull ImageView expandedPanel,
      @NonNull RadioOptionBinding trailing) {
    this.rootView = root;
    this.expandedHeaderEnd = expandedHeaderEnd;
    this.expandedHeaderLeft = expandedHeaderLeft;
    this.disconnectButton = disconnectButton;
    this.expandedHeaderTitle = expandedHeaderTitle;
    this.expandedPanel = expandedPanel;
    this.trailing = trailing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is left to
    // the next step, which is why false is passed here.
    View root = inflater.inflate(LayoutRes.action_row, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing ID is reported.
    int id = ResourceIds.expanded_header_end;
    View expandedHeaderEnd = ViewBindings.findChildViewById(rootView, id);
    if (expandedHeaderEnd != null) {
      // The sub-binding is built right after its view is found. A failure inside that sub-layout
      // therefore surfaces before the remaining IDs are checked.
      RadioOptionBinding binding_expandedHeaderEnd = RadioOptionBinding.bind(expandedHeaderEnd);
      id = ResourceIds.expanded_header_left;
      ImageButton expandedHeaderLeft = ViewBindings.findChildViewById(rootView, id);
      if (expandedHeaderLeft != null) {
        id = ResourceIds.disconnect_button;
        Button disconnectButton = ViewBindings.findChildViewById(rootView, id);
        if (disconnectButton != null) {
          id = ResourceIds.expanded_header_title;
          TextView expandedHeaderTitle = ViewBindings.findChildViewById(rootView, id);
          if (expandedHeaderTitle != null) {
            id = ResourceIds.expanded_panel;
            ImageView expandedPanel = ViewBindings.findChildViewById(rootView, id);
            if (expandedPanel != null) {
              id = ResourceIds.trailing;
              View trailing = ViewBindings.findChildViewById(rootView, id);
              if (trailing != null) {
                RadioOptionBinding binding_trailing = RadioOptionBinding.bind(trailing);
                // The root is cast only after every child has been found. A root that is not a
                // ConstraintLayout fails here with a ClassCastException.
                return new ActionRowBinding((ConstraintLayout) rootView, binding_expandedHeaderEnd, expandedHeaderLeft, disconnectButton, expandedHeaderTitle, expandedPanel, binding_trailing);
              }
            }
          }
        }
      }
    }
    // id still holds the ID that was being looked up when the chain stopped, so its resource name
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
