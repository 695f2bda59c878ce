/*
 * Wires the home_dashboard layout to code. It holds the credit balance text, the upcoming
 * reservations header and list, an empty-state text, and two more lists for rebooking and
 * favourite spots. inflate creates the tree and calls bind. bind resolves all six children in
 * declaration order before casting the root to LinearLayout and building the binding. The first
 * missing child ends bind with a NullPointerException naming that ID. Because of this, code
 * receiving a binding can use each of the three RecyclerViews and the three texts without null
 * checks.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Binds the home_dashboard layout: the credit balance, the upcoming reservations header and list,
 * the empty state, the recent stays to rebook and the favourite spots.
 */
public final class HomeDashboardBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Comes from tv_credit_balance, the first ID checked. If that view is missing, the failure
   * message names it before any list is looked up.
   */
  public final TextView tvCreditBalance;

  public final TextView tvUpcomingReservations;

  public final RecyclerView rvUpcomingReservations;

  /**
   * A required field like the others. The empty-state text must exist in the layout even when
   * lists are shown, because bind fails without it.
   */
  public final TextView tvHomeEmptyState;

  public final RecyclerView rebookList;

  public final RecyclerView rvFavoriteSpots;

  private HomeDashboardBinding(LinearLayout rootView, TextView tvCreditBalance,
      TextView tvUpcomingReservations, RecyclerView rvUpcomingReservations,
      TextView tvHomeEmptyState, RecyclerView rebookList, RecyclerView rvFavoriteSpots) {
    this.rootView = rootView;
    this.tvCreditBalance = tvCreditBalance;
    this.tvUpcomingReservations = tvUpcomingReservations;
    this.rvUpcomingReservations = rvUpcomingReservations;
    this.tvHomeEmptyState = tvHomeEmptyState;
    this.rebookList = rebookList;
    this.rvFavoriteSpots = rvFavoriteSpots;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload here, so callers pass null and false themselves. Passing null
   * with true throws at addView.
   */
  public static HomeDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is credit balance, reservations header, reservations list, empty state, rebook
   * list, then favourite spots. That order decides which ID the error reports when several views
   * are absent.
   */
  public static HomeDashboardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_credit_balance;
      TextView tvCreditBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditBalance == null) {
        break missingId;
      }
      id = R.id.tv_upcoming_reservations;
      TextView tvUpcomingReservations = ViewBindings.findChildViewById(rootView, id);
      if (tvUpcomingReservations == null) {
        break missingId;
      }
      id = R.id.rv_upcoming_reservations;
      RecyclerView rvUpcomingReservations = ViewBindings.findChildViewById(rootView, id);
      if (rvUpcomingReservations == null) {
        break missingId;
      }
      id = R.id.tv_home_empty_state;
      TextView tvHomeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeEmptyState == null) {
        break missingId;
      }
      // rebook_list is the only list ID without the rv_ prefix. Renaming it in the layout means
      // changing this constant, or bind fails here.
      id = R.id.rebook_list;
      RecyclerView rebookList = ViewBindings.findChildViewById(rootView, id);
      if (rebookList == null) {
        break missingId;
      }
      id = R.id.rv_favorite_spots;
      RecyclerView rvFavoriteSpots = ViewBindings.findChildViewById(rootView, id);
      if (rvFavoriteSpots == null) {
        break missingId;
      }
      // The cast is reached only after six successful lookups. A root other than LinearLayout
      // throws ClassCastException at this point.
      return new HomeDashboardBinding((LinearLayout) rootView, tvCreditBalance,
          tvUpcomingReservations, rvUpcomingReservations, tvHomeEmptyState, rebookList,
          rvFavoriteSpots);
    }
    // At this point id holds the lookup that returned null, and getResourceName expands it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
