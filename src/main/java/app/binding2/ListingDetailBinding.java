/*
 * Binds the listing_detail layout to typed fields so that callers reach its views without doing
 * their own lookups. Either inflate overload loads the layout and passes its root to bind. bind
 * looks up every child id in a fixed order and stops at the first absent one, where missingId
 * throws a NullPointerException naming that id. Only after all lookups succeed does bind cast the
 * root to ConstraintLayout and call the private constructor, so every view field of a returned
 * instance refers to a view that was found. The included sub-layout is handed to
 * IncludedLayoutBinding.bind, which yields a nested binding rather than a plain view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.AsyncImageViewPager;
import com.ixlelix.android.widget.CustomFontTextView;
import com.ixlelix.android.widget.TouchableWrapper;
import com.ixlelix.components.IxleLixCallout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Implements ViewBinding by returning the inflated root from getRoot; all references are final and
 * set once, so a binding stays tied to the one hierarchy it was built from.
 */
public final class ListingDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows ViewBinding's View return type
     * to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * Each public field below is assigned once in the constructor from the matching lookup in
     * bind; callers change the views themselves, never which view a field points to.
     */
    public final TextView appBarTitle;
    /**
     * A ConstraintLayout Group, not a container: the visibility set on it is applied to the views
     * it references, so it can override visibility that was set on those views one by one.
     */
    public final Group detailsGroup;
    public final LinearLayout headerRow;
    public final TextView checkInLabel;
    public final LinearLayout amenitiesRow;
    public final LinearLayout locationRow;
    /**
     * A Barrier places itself from the edges of the views it references and draws nothing, but it
     * is still a View with an id, so bind requires it like any other child.
     */
    public final Barrier barrierDetails;
    public final LinearLayout disclaimerView;
    public final TextView checkInTime;
    /**
     * A layout anchor with no content; it is still a View with an id, so its absence also makes
     * bind throw.
     */
    public final Guideline guideline;
    public final TextView checkOutTime;
    public final TextView descriptionText;
    public final Button actionButton;
    public final TextView disclaimerText;
    public final ConstraintLayout detailsContainer;
    public final TextView locationAddress;
    public final TextView locationDistance;
    public final TextView mapDistance;
    public final TextView photoPageText;
    public final TextView photoPageTextBkgd;
    public final AsyncImageViewPager photoPager;
    public final LinearLayout photoPageIndicator;
    public final TextView price;
    public final ConstraintLayout mapDistanceContainer;
    public final TextView rateLabel;
    public final ImageView descriptionUnfoldIcon;
    public final TextView rateValue;
    public final LinearLayout infoRowLeft;
    public final LinearLayout infoRowRight;
    public final TouchableWrapper swipeableScrollView;
    public final FrameLayout swipeableScrollViewContainer;
    public final TextView serviceFeeText;
    public final TextView specialNotesErrorText;
    public final CustomFontTextView headerTitle;
    public final TextView specialPricingTextView;
    public final TextView tax;
    public final IxleLixCallout serviceFeeCallout;
    public final LinearLayout specialNotesRow;
    public final TextView specialNotesText;
    public final ImageView specialNotesIcon;
    public final TextView subtotalText;
    public final TextView totalText;
    public final CustomFontTextView priceTitle;
    public final IxleLixCallout specialPricingCallout;
    public final IxleLixCallout taxCallout;
    public final TextView moreInfoSubtitle;
    public final LinearLayout moreInfoContainer;
    public final TextView moreInfoText;
    public final TextView moreInfoLabel;
    public final TextView moreInfoTitle;
    public final LinearLayout bottomRow;
    public final NestedScrollView scrollView;
    public final ConstraintLayout carContainer;
    public final ImageView extrasBackIcon;
    public final TextView extrasTitle;
    public final TextView extrasText;
    public final LinearLayout actionRowLeft;
    public final LinearLayout actionRowRight;
    /**
     * A nested binding, not a view: bind builds it from the included layout's root, so that
     * layout's children are reached through this object's own fields.
     */
    public final IncludedLayoutBinding includedLayout;
    public final Group separatorGroup;
    public final TextView separatorText;
    public final TextView summaryText;
    public final IxleLixCallout summaryCallout;
    public final ImageView moreInfoBackIcon;

    /**
     * Inflates with no parent, so no container exists to turn the root's layout attributes into
     * LayoutParams and nothing is attached; the caller must add getRoot() to a hierarchy.
     */
    public static ListingDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * otherwise.
     */
    public static ListingDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams for root
        // from parent and still return root itself rather than parent, so bind always receives the
        // layout's own root.
        View root = inflater.inflate(LayoutRes.listing_detail, parent, false);
        // Appends root as the last child of parent, using the LayoutParams produced during
        // inflation.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Private, so the only way to get an instance is bind after every lookup has succeeded. Many
     * parameters share a type, so swapping two TextView arguments at the call in bind still
     * compiles and silently binds the wrong views; the argument order there must match this
     * parameter list.
     */
    private ListingDetailBinding(ConstraintLayout rootView, TextView appBarTitle,
                                 Group detailsGroup, LinearLayout headerRow,
                                 TextView checkInLabel, LinearLayout amenitiesRow,
                                 LinearLayout locationRow, Barrier barrierDetails,
                                 LinearLayout disclaimerView, TextView checkInTime,
                                 Guideline guideline, TextView checkOutTime,
                                 TextView descriptionText, Button actionButton,
                                 TextView disclaimerText, ConstraintLayout detailsContainer,
                                 TextView locationAddress, TextView locationDistance,
                                 TextView mapDistance, TextView photoPageText,
                                 TextView photoPageTextBkgd, AsyncImageViewPager photoPager,
                                 LinearLayout photoPageIndicator, TextView price,
                                 ConstraintLayout mapDistanceContainer, TextView rateLabel,
                                 ImageView descriptionUnfoldIcon, TextView rateValue,
                                 LinearLayout infoRowLeft, LinearLayout infoRowRight,
                                 TouchableWrapper swipeableScrollView, FrameLayout swipeableScrollViewContainer,
                                 TextView serviceFeeText, TextView specialNotesErrorText,
                                 CustomFontTextView headerTitle, TextView specialPricingTextView,
                                 TextView tax, IxleLixCallout serviceFeeCallout,
                                 LinearLayout specialNotesRow, TextView specialNotesText,
                                 ImageView specialNotesIcon, TextView subtotalText,
                                 TextView totalText, CustomFontTextView priceTitle,
                                 IxleLixCallout specialPricingCallout, IxleLixCallout taxCallout,
                                 TextView moreInfoSubtitle, LinearLayout moreInfoContainer,
                                 TextView moreInfoText, TextView moreInfoLabel,
                                 TextView moreInfoTitle, LinearLayout bottomRow,
                                 NestedScrollView scrollView, ConstraintLayout carContainer,
                                 ImageView extrasBackIcon, TextView extrasTitle,
                                 TextView extrasText, LinearLayout actionRowLeft,
                                 LinearLayout actionRowRight, IncludedLayoutBinding includedLayout,
                                 Group separatorGroup, TextView separatorText,
                                 TextView summaryText, IxleLixCallout summaryCallout,
                                 ImageView moreInfoBackIcon) {
        // Plain reference assignments only; the views stay in the hierarchy they were found in.
        this.rootView = rootView;
        this.appBarTitle = appBarTitle;
        this.detailsGroup = detailsGroup;
        this.headerRow = headerRow;
        this.checkInLabel = checkInLabel;
        this.amenitiesRow = amenitiesRow;
        this.locationRow = locationRow;
        this.barrierDetails = barrierDetails;
        this.disclaimerView = disclaimerView;
        this.checkInTime = checkInTime;
        this.guideline = guideline;
        this.checkOutTime = checkOutTime;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
        this.disclaimerText = disclaimerText;
        this.detailsContainer = detailsContainer;
        this.locationAddress = locationAddress;
        this.locationDistance = locationDistance;
        this.mapDistance = mapDistance;
        this.photoPageText = photoPageText;
        this.photoPageTextBkgd = photoPageTextBkgd;
        this.photoPager = photoPager;
        this.photoPageIndicator = photoPageIndicator;
        this.price = price;
        this.mapDistanceContainer = mapDistanceContainer;
        this.rateLabel = rateLabel;
        this.descriptionUnfoldIcon = descriptionUnfoldIcon;
        this.rateValue = rateValue;
        this.infoRowLeft = infoRowLeft;
        this.infoRowRight = infoRowRight;
        this.swipeableScrollView = swipeableScrollView;
        this.swipeableScrollViewContainer = swipeableScrollViewContainer;
        this.serviceFeeText = serviceFeeText;
        this.specialNotesErrorText = specialNotesErrorText;
        this.headerTitle = headerTitle;
        this.specialPricingTextView = specialPricingTextView;
        this.tax = tax;
        this.serviceFeeCallout = serviceFeeCallout;
        this.specialNotesRow = specialNotesRow;
        this.specialNotesText = specialNotesText;
        this.specialNotesIcon = specialNotesIcon;
        this.subtotalText = subtotalText;
        this.totalText = totalText;
        this.priceTitle = priceTitle;
        this.specialPricingCallout = specialPricingCallout;
        this.taxCallout = taxCallout;
        this.moreInfoSubtitle = moreInfoSubtitle;
        this.moreInfoContainer = moreInfoContainer;
        this.moreInfoText = moreInfoText;
        this.moreInfoLabel = moreInfoLabel;
        this.moreInfoTitle = moreInfoTitle;
        this.bottomRow = bottomRow;
        this.scrollView = scrollView;
        this.carContainer = carContainer;
        this.extrasBackIcon = extrasBackIcon;
        this.extrasTitle = extrasTitle;
        this.extrasText = extrasText;
        this.actionRowLeft = actionRowLeft;
        this.actionRowRight = actionRowRight;
        this.includedLayout = includedLayout;
        this.separatorGroup = separatorGroup;
        this.separatorText = separatorText;
        this.summaryText = summaryText;
        this.summaryCallout = summaryCallout;
        this.moreInfoBackIcon = moreInfoBackIcon;
    }

    /**
     * The covariant return type lets callers use ConstraintLayout methods on the root without a
     * cast; it is the same instance that bind received and that inflate added to parent.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * root must be the root of a listing_detail hierarchy: each id is searched among its
     * descendants, and root itself is cast to ConstraintLayout at the end. Lookups run in a fixed
     * order and the first missing id ends the method, so later ids are never checked. For example,
     * a hierarchy that lacks both header_row and tax reports only header_row, and once that is
     * fixed the next run reports tax.
     */
    public static ListingDetailBinding bind(View root) {
        // Reassigned before each lookup so that the missingId call after it reports the id that
        // was just searched, not an earlier one.
        int id;
        id = ResourceIds.app_bar_title;
        // findChildViewById returns null when no descendant carries the id, and its result type is
        // inferred from the variable. A view that has the id but a different class fails with
        // ClassCastException at this assignment, not through missingId.
        TextView appBarTitle = ViewBindings.findChildViewById(root, id);
        // missingId never returns normally; the return only satisfies the compiler, and its
        // generic type lets one helper stand in for this method's ListingDetailBinding result.
        if (appBarTitle == null) return missingId(root, id);

        id = ResourceIds.details_group;
        // Groups, the barrier and the guideline are ConstraintLayout helpers, yet they are located
        // and null-checked exactly like ordinary children.
        Group detailsGroup = ViewBindings.findChildViewById(root, id);
        if (detailsGroup == null) return missingId(root, id);

        id = ResourceIds.header_row;
        LinearLayout headerRow = ViewBindings.findChildViewById(root, id);
        if (headerRow == null) return missingId(root, id);

        id = ResourceIds.check_in_label;
        TextView checkInLabel = ViewBindings.findChildViewById(root, id);
        if (checkInLabel == null) return missingId(root, id);

        id = ResourceIds.amenities_row;
        LinearLayout amenitiesRow = ViewBindings.findChildViewById(root, id);
        if (amenitiesRow == null) return missingId(root, id);

        id = ResourceIds.location_row;
        LinearLayout locationRow = ViewBindings.findChildViewById(root, id);
        if (locationRow == null) return missingId(root, id);

        id = ResourceIds.barrier_details;
        Barrier barrierDetails = ViewBindings.findChildViewById(root, id);
        if (barrierDetails == null) return missingId(root, id);

        id = ResourceIds.disclaimer_view;
        LinearLayout disclaimerView = ViewBindings.findChildViewById(root, id);
        if (disclaimerView == null) return missingId(root, id);

        id = ResourceIds.check_in_time;
        TextView checkInTime = ViewBindings.findChildViewById(root, id);
        if (checkInTime == null) return missingId(root, id);

        id = ResourceIds.guideline;
        Guideline guideline = ViewBindings.findChildViewById(root, id);
        if (guideline == null) return missingId(root, id);

        id = ResourceIds.check_out_time;
        TextView checkOutTime = ViewBindings.findChildViewById(root, id);
        if (checkOutTime == null) return missingId(root, id);

        id = ResourceIds.description_text;
        TextView descriptionText = ViewBindings.findChildViewById(root, id);
        if (descriptionText == null) return missingId(root, id);

        id = ResourceIds.action_button;
        Button actionButton = ViewBindings.findChildViewById(root, id);
        if (actionButton == null) return missingId(root, id);

        id = ResourceIds.disclaimer_text;
        TextView disclaimerText = ViewBindings.findChildViewById(root, id);
        if (disclaimerText == null) return missingId(root, id);

        id = ResourceIds.details_container;
        ConstraintLayout detailsContainer = ViewBindings.findChildViewById(root, id);
        if (detailsContainer == null) return missingId(root, id);

        id = ResourceIds.location_address;
        TextView locationAddress = ViewBindings.findChildViewById(root, id);
        if (locationAddress == null) return missingId(root, id);

        id = ResourceIds.location_distance;
        TextView locationDistance = ViewBindings.findChildViewById(root, id);
        if (locationDistance == null) return missingId(root, id);

        id = ResourceIds.map_distance;
        TextView mapDistance = ViewBindings.findChildViewById(root, id);
        if (mapDistance == null) return missingId(root, id);

        id = ResourceIds.photo_page_text;
        TextView photoPageText = ViewBindings.findChildViewById(root, id);
        if (photoPageText == null) return missingId(root, id);

        id = ResourceIds.photo_page_text_bkgd;
        TextView photoPageTextBkgd = ViewBindings.findChildViewById(root, id);
        if (photoPageTextBkgd == null) return missingId(root, id);

        id = ResourceIds.photo_pager;
        AsyncImageViewPager photoPager = ViewBindings.findChildViewById(root, id);
        if (photoPager == null) return missingId(root, id);

        id = ResourceIds.photo_page_indicator;
        LinearLayout photoPageIndicator = ViewBindings.findChildViewById(root, id);
        if (photoPageIndicator == null) return missingId(root, id);

        id = ResourceIds.price;
        TextView price = ViewBindings.findChildViewById(root, id);
        if (price == null) return missingId(root, id);

        id = ResourceIds.map_distance_container;
        ConstraintLayout mapDistanceContainer = ViewBindings.findChildViewById(root, id);
        if (mapDistanceContainer == null) return missingId(root, id);

        id = ResourceIds.rate_label;
        TextView rateLabel = ViewBindings.findChildViewById(root, id);
        if (rateLabel == null) return missingId(root, id);

        id = ResourceIds.description_unfold_icon;
        ImageView descriptionUnfoldIcon = ViewBindings.findChildViewById(root, id);
        if (descriptionUnfoldIcon == null) return missingId(root, id);

        id = ResourceIds.rate_value;
        TextView rateValue = ViewBindings.findChildViewById(root, id);
        if (rateValue == null) return missingId(root, id);

        id = ResourceIds.info_row_left;
        LinearLayout infoRowLeft = ViewBindings.findChildViewById(root, id);
        if (infoRowLeft == null) return missingId(root, id);

        id = ResourceIds.info_row_right;
        LinearLayout infoRowRight = ViewBindings.findChildViewById(root, id);
        if (infoRowRight == null) return missingId(root, id);

        id = ResourceIds.swipeable_scroll_view;
        TouchableWrapper swipeableScrollView = ViewBindings.findChildViewById(root, id);
        if (swipeableScrollView == null) return missingId(root, id);

        id = ResourceIds.swipeable_scroll_view_container;
        FrameLayout swipeableScrollViewContainer = ViewBindings.findChildViewById(root, id);
        if (swipeableScrollViewContainer == null) return missingId(root, id);

        id = ResourceIds.service_fee_text;
        TextView serviceFeeText = ViewBindings.findChildViewById(root, id);
        if (serviceFeeText == null) return missingId(root, id);

        id = ResourceIds.special_notes_error_text;
        TextView specialNotesErrorText = ViewBindings.findChildViewById(root, id);
        if (specialNotesErrorText == null) return missingId(root, id);

        id = ResourceIds.header_title;
        CustomFontTextView headerTitle = ViewBindings.findChildViewById(root, id);
        if (headerTitle == null) return missingId(root, id);

        id = ResourceIds.special_pricing_text_view;
        TextView specialPricingTextView = ViewBindings.findChildViewById(root, id);
        if (specialPricingTextView == null) return missingId(root, id);

        id = ResourceIds.tax;
        TextView tax = ViewBindings.findChildViewById(root, id);
        if (tax == null) return missingId(root, id);

        id = ResourceIds.service_fee_callout;
        IxleLixCallout serviceFeeCallout = ViewBindings.findChildViewById(root, id);
        if (serviceFeeCallout == null) return missingId(root, id);

        id = ResourceIds.special_notes_row;
        LinearLayout specialNotesRow = ViewBindings.findChildViewById(root, id);
        if (specialNotesRow == null) return missingId(root, id);

        id = ResourceIds.special_notes_text;
        TextView specialNotesText = ViewBindings.findChildViewById(root, id);
        if (specialNotesText == null) return missingId(root, id);

        id = ResourceIds.special_notes_icon;
        ImageView specialNotesIcon = ViewBindings.findChildViewById(root, id);
        if (specialNotesIcon == null) return missingId(root, id);

        id = ResourceIds.subtotal_text;
        TextView subtotalText = ViewBindings.findChildViewById(root, id);
        if (subtotalText == null) return missingId(root, id);

        id = ResourceIds.total_text;
        TextView totalText = ViewBindings.findChildViewById(root, id);
        if (totalText == null) return missingId(root, id);

        id = ResourceIds.price_title;
        CustomFontTextView priceTitle = ViewBindings.findChildViewById(root, id);
        if (priceTitle == null) return missingId(root, id);

        id = ResourceIds.special_pricing_callout;
        IxleLixCallout specialPricingCallout = ViewBindings.findChildViewById(root, id);
        if (specialPricingCallout == null) return missingId(root, id);

        id = ResourceIds.tax_callout;
        IxleLixCallout taxCallout = ViewBindings.findChildViewById(root, id);
        if (taxCallout == null) return missingId(root, id);

        id = ResourceIds.more_info_subtitle;
        TextView moreInfoSubtitle = ViewBindings.findChildViewById(root, id);
        if (moreInfoSubtitle == null) return missingId(root, id);

        id = ResourceIds.more_info_container;
        LinearLayout moreInfoContainer = ViewBindings.findChildViewById(root, id);
        if (moreInfoContainer == null) return missingId(root, id);

        id = ResourceIds.more_info_text;
        TextView moreInfoText = ViewBindings.findChildViewById(root, id);
        if (moreInfoText == null) return missingId(root, id);

        id = ResourceIds.more_info_label;
        TextView moreInfoLabel = ViewBindings.findChildViewById(root, id);
        if (moreInfoLabel == null) return missingId(root, id);

        id = ResourceIds.more_info_title;
        TextView moreInfoTitle = ViewBindings.findChildViewById(root, id);
        if (moreInfoTitle == null) return missingId(root, id);

        id = ResourceIds.bottom_row;
        LinearLayout bottomRow = ViewBindings.findChildViewById(root, id);
        if (bottomRow == null) return missingId(root, id);

        id = ResourceIds.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(root, id);
        if (scrollView == null) return missingId(root, id);

        id = ResourceIds.car_container;
        ConstraintLayout carContainer = ViewBindings.findChildViewById(root, id);
        if (carContainer == null) return missingId(root, id);

        id = ResourceIds.extras_back_icon;
        ImageView extrasBackIcon = ViewBindings.findChildViewById(root, id);
        if (extrasBackIcon == null) return missingId(root, id);

        id = ResourceIds.extras_title;
        TextView extrasTitle = ViewBindings.findChildViewById(root, id);
        if (extrasTitle == null) return missingId(root, id);

        id = ResourceIds.extras_text;
        TextView extrasText = ViewBindings.findChildViewById(root, id);
        if (extrasText == null) return missingId(root, id);

        id = ResourceIds.action_row_left;
        LinearLayout actionRowLeft = ViewBindings.findChildViewById(root, id);
        if (actionRowLeft == null) return missingId(root, id);

        id = ResourceIds.action_row_right;
        LinearLayout actionRowRight = ViewBindings.findChildViewById(root, id);
        if (actionRowRight == null) return missingId(root, id);

        id = ResourceIds.included_layout;
        // Looked up as a plain View and null-checked here, before IncludedLayoutBinding.bind
        // receives it, so a missing included layout is reported under this layout's
        // included_layout id.
        View includedView = ViewBindings.findChildViewById(root, id);
        if (includedView == null) return missingId(root, id);
        // The children of the included layout are resolved by IncludedLayoutBinding.bind beneath
        // includedView, not by the lookups in this method.
        IncludedLayoutBinding includedLayout = IncludedLayoutBinding.bind(includedView);

        id = ResourceIds.separator_group;
        Group separatorGroup = ViewBindings.findChildViewById(root, id);
        if (separatorGroup == null) return missingId(root, id);

        id = ResourceIds.separator_text;
        TextView separatorText = ViewBindings.findChildViewById(root, id);
        if (separatorText == null) return missingId(root, id);

        id = ResourceIds.summary_text;
        TextView summaryText = ViewBindings.findChildViewById(root, id);
        if (summaryText == null) return missingId(root, id);

        id = ResourceIds.summary_callout;
        IxleLixCallout summaryCallout = ViewBindings.findChildViewById(root, id);
        if (summaryCallout == null) return missingId(root, id);

        id = ResourceIds.more_info_back_icon;
        ImageView moreInfoBackIcon = ViewBindings.findChildViewById(root, id);
        if (moreInfoBackIcon == null) return missingId(root, id);

        // Reached only when every lookup above has found its view. The root is cast here, after
        // those lookups, so a missing child is reported before a wrong root type. The arguments
        // are positional and must follow the constructor's parameter order exactly.
        return new ListingDetailBinding((ConstraintLayout)root, appBarTitle, detailsGroup,
                headerRow, checkInLabel, amenitiesRow, locationRow, barrierDetails, disclaimerView,
                checkInTime, guideline, checkOutTime, descriptionText, actionButton, disclaimerText,
                detailsContainer, locationAddress, locationDistance, mapDistance, photoPageText,
                photoPageTextBkgd, photoPager, photoPageIndicator, price, mapDistanceContainer,
                rateLabel, descriptionUnfoldIcon, rateValue, infoRowLeft, infoRowRight,
                swipeableScrollView, swipeableScrollViewContainer, serviceFeeText,
                specialNotesErrorText, headerTitle, specialPricingTextView, tax, serviceFeeCallout,
                specialNotesRow, specialNotesText, specialNotesIcon, subtotalText, totalText,
                priceTitle, specialPricingCallout, taxCallout, moreInfoSubtitle, moreInfoContainer,
                moreInfoText, moreInfoLabel, moreInfoTitle, bottomRow, scrollView, carContainer,
                extrasBackIcon, extrasTitle, extrasText, actionRowLeft, actionRowRight,
                includedLayout, separatorGroup, separatorText, summaryText, summaryCallout,
                moreInfoBackIcon);
    }

    // Throws for a required child view that is absent from the inflated layout.
    private static <T> T missingId(View root, int id) {
        // getResourceName turns the numeric id into its package:type/entry name so that the
        // message identifies the view. It uses root's Resources, and an id unknown to them makes
        // it throw Resources.NotFoundException instead.
        String resourceName = root.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a binding with a
        // missing view. Because the exception is unchecked, bind and inflate need no throws
        // clause.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
