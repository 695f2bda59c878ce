/*
 * Declares the callbacks an implementing view receives: launching or pricing a rebook for a
 * location and time range, and showing spots, favorites, dialogs, errors, progress and empty
 * states. Two static helpers take a bit mask, fill in fallback values for trailing arguments and
 * forward to the abstract method, rejecting a non-null marker object by throwing.
 */
package com.ixlelix.android.fragment;

import app.checkout.event.LaunchNavigation;
import app.checkout.event.ParkingPassEvent2;
import app.checkout.event.PowerBookingRebookRequest;
import app.checkout.event.RebookRequest;
import app.favorites.FavoriteSpotsListState;
import app.model2.ReservationModel;
import app.checkout.event.NavigateToCheckout;
import app.checkout.event.NavigateToSpotDetails;

import com.ixlelix.android.datamodel.SearchType;
import com.ixlelix.android.datamodel.Spot;
import com.ixlelix.android.model.SavedPlaceEntity;
import com.ixlelix.android.ui.DatesSelected;
import com.ixlelix.android.ui.RebookDatesPricesInfo;
import com.ixlelix.model.PowerBookingTime;

import java.util.Calendar;
import java.util.List;

import kotlin.collections.CollectionsKt;

public interface RebookView {
  void dismiss2();

  /**
   * Takes search type, start and end, a location id with optional coordinates, filters, hourly
   * rates, an extension flag, a fixed end time and a name; latitude and longitude are boxed, so
   * they can carry null.
   */
  void launchRebook(SearchType searchType, Calendar start, Calendar end,
      long locationId, Double latitude, Double longitude,
      String filters, List hourlyRates, boolean confirmOnTimeExtension,
      PowerBookingTime newFixedEndTime, String locationName);

  // Substitutes the default values for the arguments flagged in the mask.
  static void launchRebook$default(RebookView rebookView, SearchType searchType, Calendar start, Calendar end,
      long locationId, Double latitude, Double longitude, String filters, List hourlyRates,
      boolean confirmOnTimeExtension, PowerBookingTime newFixedEndTime, String locationName,
      int defaultsMask, Object superCallMarker) {
    // Only a null marker lets the call proceed; any other value throws
    // UnsupportedOperationException before the view is touched.
    if (superCallMarker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: launchRebook");
    }
    // Each flag is 1 shifted by the argument's position, counting searchType as 0, so bits 128,
    // 256, 512 and 1024 select hourlyRates, confirmOnTimeExtension, newFixedEndTime and
    // locationName; the first seven arguments always pass through. For example mask 384 (128 +
    // 256) sends an empty list and false while keeping the given end time and name.
    rebookView.launchRebook(searchType, start, end, locationId, latitude, longitude, filters,
        (defaultsMask & 128) != 0 ? CollectionsKt.emptyList() : hourlyRates,
        (defaultsMask & 256) != 0 ? false : confirmOnTimeExtension,
        (defaultsMask & 512) != 0 ? null : newFixedEndTime,
        (defaultsMask & 1024) != 0 ? null : locationName);
  }

  void showProgress();

  void rebookError(Calendar startTime, Calendar endTime, boolean confirmOnTimeExtension);

  // Substitutes the default value for the flagged argument.
  static void rebookError$default(RebookView rebookView, Calendar startTime, Calendar endTime,
      boolean confirmOnTimeExtension, int defaultsMask, Object superCallMarker) {
    if (superCallMarker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: rebookError");
    }
    // Only bit 4, the third argument's position, is checked: mask 4 forces confirmOnTimeExtension
    // to false, while both times always pass through unchanged.
    rebookView.rebookError(startTime, endTime, (defaultsMask & 4) != 0 ? false : confirmOnTimeExtension);
  }

  void hideRebook();

  void showRebookPrices(SearchType searchType, Calendar start, Calendar end,
      long locationId, Double latitude, Double longitude,
      String filters, RebookDatesPricesInfo pricesInfo);

  void showRebookOptions(List rebookOptions);

  void setLoading(boolean loading);

  void showToast(String message);

  void bookSavedPlace(SavedPlaceEntity entity, Calendar startTime, Calendar endTime);

  void showResults(List spots, boolean standard);

  void showAddress(LaunchNavigation launchNavigation);

  void onBackPressed();

  void showError(NavigateToCheckout navigateToCheckout);

  void showMessage(NavigateToSpotDetails navigateToSpotDetails);

  void showSpots(List spots);

  void showDialog(ParkingPassEvent2.LaunchParkingPass launchParkingPass2);

  /**
   * Overloads showDialog; the static type of the argument, a parking-pass event or a list, picks
   * which one runs.
   */
  void showDialog(List<Object> accountOptions);

  void showMessage(long reservationId, String message);

  void showLoading();

  void navigateToRebook(RebookRequest rebookRequest);

  void navigateToPowerBookingRebook(PowerBookingRebookRequest rebookRequest);

  void showFullscreenSpotLoading(boolean loading);

  void showErrorDialog(String message);

  void showFavoriteSpots(FavoriteSpotsListState favoriteSpots);

  void showRebookSpot(Spot spot, ReservationModel reservation, Calendar start, Calendar end);

  void showRebookCard(ReservationModel reservation);

  void showRebookDatesRate(RebookDatesPricesInfo pricesInfo, ReservationModel reservation,
      Calendar start, Calendar end, DatesSelected dates);

  void showEmptyState();
}
