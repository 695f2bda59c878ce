/*
 * Binds the views of the credit row layout (a switch, its caption, amount and error texts, and an
 * icon) under a FrameLayout root. inflate builds the layout, attaches it only on request, and
 * passes the root to bind. bind finds each of the five children by id, in field order, and only
 * then calls the private constructor. The first missing child makes bind throw a
 * NullPointerException naming that id's resource name, so every public field of a returned binding
 * is non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Binding for switch_row_group, the included credit row: a switch with its caption, amount, error
 * text and icon under a FrameLayout root.
 */
public final class SwitchRowGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The switch is typed SwitchCompat, so the layout must supply that class or a subclass under
   * this id; otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SwitchCompat creditCardsCredit;

  @NonNull
  public final TextView creditCardsCreditAmount;

  @NonNull
  public final TextView creditCardsCreditError;

  @NonNull
  public final TextView creditCardsText;

  @NonNull
  public final ImageView ivCreditIcon;

  /**
   * Private, so a binding is only created by bind once all five views are found.
   */
  private SwitchRowGroupBinding(@NonNull FrameLayout rootView, @NonNull SwitchCompat creditCardsCredit,
      @NonNull TextView creditCardsCreditAmount, @NonNull TextView creditCardsCreditError,
      @NonNull TextView creditCardsText, @NonNull ImageView ivCreditIcon) {
    this.rootView = rootView;
    this.creditCardsCredit = creditCardsCredit;
    this.creditCardsCreditAmount = creditCardsCreditAmount;
    this.creditCardsCreditError = creditCardsCreditError;
    this.creditCardsText = creditCardsText;
    this.ivCreditIcon = ivCreditIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach.
   */
  @NonNull
  public static SwitchRowGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchRowGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutRes.switch_row_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches below rootView rather than
   * rootView itself.
   */
  @NonNull
  public static SwitchRowGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that was not found.
      id = ResourceIds.credit_cards_credit;
      SwitchCompat creditCardsCredit = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsCredit == null) {
        break missingId;
      }

      id = ResourceIds.credit_cards_credit_amount;
      TextView creditCardsCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsCreditAmount == null) {
        break missingId;
      }

      id = ResourceIds.credit_cards_credit_error;
      TextView creditCardsCreditError = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsCreditError == null) {
        break missingId;
      }

      id = ResourceIds.credit_cards_text;
      TextView creditCardsText = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsText == null) {
        break missingId;
      }

      id = ResourceIds.iv_credit_icon;
      ImageView ivCreditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCreditIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to stay a FrameLayout.
      return new SwitchRowGroupBinding((FrameLayout) rootView, creditCardsCredit,
          creditCardsCreditAmount, creditCardsCreditError, creditCardsText, ivCreditIcon);
    }
    // The first missing view in lookup order is named in the message. For example, a layout
    // lacking both the amount and the icon reports credit_cards_credit_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
