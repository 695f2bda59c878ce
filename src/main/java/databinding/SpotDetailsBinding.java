// The view binding of res/layout/spot_details.xml (what Android's view binding would generate).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding2.ToolbarBinding;
import com.ixlelix.android.widget.AsyncImageViewPager;
import com.ixlelix.android.widget.SubtitleCell;

import com.ixlelix.android.R;

/**
 * Binding of the spot details screen: header, dates, sections and the bottom price bar.
 */
public final class SpotDetailsBinding implements ViewBinding {
  /**
   * This is the root that bind received, cast to LinearLayout, and it is what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor builds this by calling ToolbarBinding.bind on views[0], so it depends on IDS
   * starting with toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final NestedScrollView spotDetailsScrollView;

  @NonNull
  public final AsyncImageViewPager imagePager;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView relevanceTag;

  @NonNull
  public final TextView spotTitleTextView;

  @NonNull
  public final ImageView walkingImageView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final TextView starTextView;

  @NonNull
  public final LinearLayout reviewsLayout;

  @NonNull
  public final TextView spotsLeftTextView;

  @NonNull
  public final LinearLayout dateTimeLayout;

  @NonNull
  public final TextView enterLabel;

  @NonNull
  public final TextView enterTextView;

  @NonNull
  public final Button changeEnterButton;

  @NonNull
  public final TextView exitLabel;

  @NonNull
  public final TextView exitTextView;

  @NonNull
  public final Button changeExitButton;

  @NonNull
  public final TextView inOutAllowed;

  @NonNull
  public final LinearLayout vehicleInfoLayout;

  /**
   * oversizeLayout is typed SubtitleCell, as are scAutoExtension and scRestrictions. They take
   * views[21] to views[23] in the constructor.
   */
  @NonNull
  public final SubtitleCell oversizeLayout;

  @NonNull
  public final SubtitleCell scAutoExtension;

  @NonNull
  public final SubtitleCell scRestrictions;

  @NonNull
  public final LinearLayout airportShuttleInfoLayout;

  @NonNull
  public final TextView noShuttleLabel;

  @NonNull
  public final TextView noShuttleTextView;

  @NonNull
  public final TextView shuttleDescriptionTextView;

  @NonNull
  public final TextView shuttleHoursLabel;

  @NonNull
  public final LinearLayout shuttleHoursContainer;

  @NonNull
  public final TextView shuttlePhoneNumberLabel;

  @NonNull
  public final TextView shuttlePhoneNumberTextView;

  @NonNull
  public final LinearLayout amenityLayout;

  @NonNull
  public final LinearLayout amenityContainer;

  @NonNull
  public final LinearLayout thingsShouldKnowLayout;

  @NonNull
  public final LinearLayout thingsShouldKnowContainer;

  @NonNull
  public final LinearLayout locationHoursLayout;

  @NonNull
  public final LinearLayout locationHoursContainer;

  @NonNull
  public final LinearLayout gettingThereLayout;

  /**
   * This is the only nullable field. bind lets shuttle_map_anchor be absent, so views[39] may be
   * null, and callers must check this field before using it.
   */
  @Nullable
  public final FrameLayout shuttleMapAnchor;

  @NonNull
  public final TextView gettingThereTextView;

  @NonNull
  public final LinearLayout parkingTipsLayout;

  @NonNull
  public final TextView parkingTipsTextView;

  @NonNull
  public final LinearLayout spotDetailsBottomSheet;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final LinearLayout totalPriceGroup;

  @NonNull
  public final TextView oldPriceTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceTotalTextView;

  @NonNull
  public final LinearLayout airportPricingGroup;

  @NonNull
  public final TextView airportPriceTextView;

  @NonNull
  public final TextView discountAirportPriceTextView;

  @NonNull
  public final TextView airportPriceDetailsTextView;

  @NonNull
  public final TextView bottomPriceTextView;

  @NonNull
  public final TextView bottomPriceTotalTextView;

  /**
   * The views array must be in IDS order: views[i] holds the view found for IDS[i]. Each cast
   * assumes the type that matches that index. Inserting or removing an ID in IDS without shifting
   * every index here assigns views to the wrong fields or throws a ClassCastException.
   */
  private SpotDetailsBinding(@NonNull LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    // ToolbarBinding.bind runs inside the constructor. A failure among the toolbar's own children
    // therefore surfaces only after every outer lookup in bind has passed.
    this.toolbarLayout = ToolbarBinding.bind(views[0]);
    this.spotDetailsScrollView = (NestedScrollView) views[1];
    this.imagePager = (AsyncImageViewPager) views[2];
    this.headerLayout = (LinearLayout) views[3];
    this.relevanceTag = (TextView) views[4];
    this.spotTitleTextView = (TextView) views[5];
    this.walkingImageView = (ImageView) views[6];
    this.distanceTextView = (TextView) views[7];
    this.starImageView = (ImageView) views[8];
    this.starTextView = (TextView) views[9];
    this.reviewsLayout = (LinearLayout) views[10];
    this.spotsLeftTextView = (TextView) views[11];
    this.dateTimeLayout = (LinearLayout) views[12];
    this.enterLabel = (TextView) views[13];
    this.enterTextView = (TextView) views[14];
    this.changeEnterButton = (Button) views[15];
    this.exitLabel = (TextView) views[16];
    this.exitTextView = (TextView) views[17];
    this.changeExitButton = (Button) views[18];
    this.inOutAllowed = (TextView) views[19];
    this.vehicleInfoLayout = (LinearLayout) views[20];
    this.oversizeLayout = (SubtitleCell) views[21];
    this.scAutoExtension = (SubtitleCell) views[22];
    this.scRestrictions = (SubtitleCell) views[23];
    this.airportShuttleInfoLayout = (LinearLayout) views[24];
    this.noShuttleLabel = (TextView) views[25];
    this.noShuttleTextView = (TextView) views[26];
    this.shuttleDescriptionTextView = (TextView) views[27];
    this.shuttleHoursLabel = (TextView) views[28];
    this.shuttleHoursContainer = (LinearLayout) views[29];
    this.shuttlePhoneNumberLabel = (TextView) views[30];
    this.shuttlePhoneNumberTextView = (TextView) views[31];
    this.amenityLayout = (LinearLayout) views[32];
    this.amenityContainer = (LinearLayout) views[33];
    this.thingsShouldKnowLayout = (LinearLayout) views[34];
    this.thingsShouldKnowContainer = (LinearLayout) views[35];
    this.locationHoursLayout = (LinearLayout) views[36];
    this.locationHoursContainer = (LinearLayout) views[37];
    this.gettingThereLayout = (LinearLayout) views[38];
    // Casting null to FrameLayout yields null without an exception, so a missing anchor leaves
    // this field null.
    this.shuttleMapAnchor = (FrameLayout) views[39];
    this.gettingThereTextView = (TextView) views[40];
    this.parkingTipsLayout = (LinearLayout) views[41];
    this.parkingTipsTextView = (TextView) views[42];
    this.spotDetailsBottomSheet = (LinearLayout) views[43];
    this.priceLayout = (LinearLayout) views[44];
    this.totalPriceGroup = (LinearLayout) views[45];
    this.oldPriceTextView = (TextView) views[46];
    this.priceTextView = (TextView) views[47];
    this.priceTotalTextView = (TextView) views[48];
    this.airportPricingGroup = (LinearLayout) views[49];
    this.airportPriceTextView = (TextView) views[50];
    this.discountAirportPriceTextView = (TextView) views[51];
    this.airportPriceDetailsTextView = (TextView) views[52];
    this.bottomPriceTextView = (TextView) views[53];
    // This is the last index, 54, and it matches the final entry of IDS.
    this.bottomPriceTotalTextView = (TextView) views[54];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spot_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind looks up the IDs in this order. Each position is the contract with the constructor's
   * fixed indices 0 to 54, which makes 55 IDs in all.
   */
  private static final int[] IDS = {
      R.id.toolbar_layout,
      R.id.spot_details_scroll_view,
      R.id.image_pager,
      R.id.header_layout,
      R.id.relevance_tag,
      R.id.spot_title_text_view,
      R.id.walking_image_view,
      R.id.distance_text_view,
      R.id.star_image_view,
      R.id.star_text_view,
      R.id.reviews_layout,
      R.id.spots_left_text_view,
      R.id.date_time_layout,
      R.id.enter_label,
      R.id.enter_text_view,
      R.id.change_enter_button,
      R.id.exit_label,
      R.id.exit_text_view,
      R.id.change_exit_button,
      R.id.in_out_allowed,
      R.id.vehicle_info_layout,
      R.id.oversize_layout,
      R.id.sc_auto_extension,
      R.id.sc_restrictions,
      R.id.airport_shuttle_info_layout,
      R.id.no_shuttle_label,
      R.id.no_shuttle_text_view,
      R.id.shuttle_description_text_view,
      R.id.shuttle_hours_label,
      R.id.shuttle_hours_container,
      R.id.shuttle_phone_number_label,
      R.id.shuttle_phone_number_text_view,
      R.id.amenity_layout,
      R.id.amenity_container,
      R.id.things_should_know_layout,
      R.id.things_should_know_container,
      R.id.location_hours_layout,
      R.id.location_hours_container,
      R.id.getting_there_layout,
      R.id.shuttle_map_anchor,
      R.id.getting_there_text_view,
      R.id.parking_tips_layout,
      R.id.parking_tips_text_view,
      R.id.spot_details_bottom_sheet,
      R.id.price_layout,
      R.id.total_price_group,
      R.id.old_price_text_view,
      R.id.price_text_view,
      R.id.price_total_text_view,
      R.id.airport_pricing_group,
      R.id.airport_price_text_view,
      R.id.discount_airport_price_text_view,
      R.id.airport_price_details_text_view,
      R.id.bottom_price_text_view,
      R.id.bottom_price_total_text_view
  };

  @NonNull
  public static SpotDetailsBinding bind(@NonNull View rootView) {
    // The array is sized from IDS, so it grows with each new ID. The constructor, however, still
    // reads fixed indices, so it must be updated to match.
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      // Only shuttle_map_anchor may be missing. Any other absent ID throws at the first one found
      // in IDS order. For example, if enter_label at index 13 and exit_label at index 16 are both
      // absent, enter_label is reported.
      if (views[i] == null && IDS[i] != R.id.shuttle_map_anchor) {
        String missingId = rootView.getResources().getResourceName(IDS[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The cast assumes the layout root is a LinearLayout. The constructor then casts each views
    // entry to its field's type.
    return new SpotDetailsBinding((LinearLayout) rootView, views);
  }
}
