/*
 * Gives typed access to the views of the detail_screen layout, so callers reach each view through
 * a field instead of repeated id lookups. inflate builds the tree from LayoutRes.detail_screen,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each child by its
 * ResourceIds entry in a fixed order and casts it to its field type. It then either builds an
 * instance through the private constructor or throws, naming the first id it could not find. Every
 * field is final and set once, and the root must be a CoordinatorLayout, which getRoot returns.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class DetailScreenBinding4 implements ViewBinding {
    /**
     * Root of the bound tree. bind fills it with rootView cast to CoordinatorLayout; it is private
     * and reached only through getRoot().
     */
    private final CoordinatorLayout rootLayout;

    /**
     * Looked up under ResourceIds.header_text and cast to TextView. Like every public field here
     * it is final and non-null, because bind builds an instance only after all of its lookups
     * succeed.
     */
    public final TextView headerText;

    /**
     * Looked up under ResourceIds.header_layout as a ConstraintLayout. If a view of another class
     * carries that id, bind throws ClassCastException at the cast rather than the missing-view
     * exception.
     */
    public final ConstraintLayout headerLayout;

    /**
     * ImageView under ResourceIds.header_icon. It is the third lookup, so its absence is reported
     * only when header_text and header_layout were both found.
     */
    public final ImageView headerIcon;

    /**
     * ConstraintLayout under ResourceIds.content_layout, fourth in the lookup chain.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Typed as plain View, so bind stores whatever class carries ResourceIds.divider, with no cast
     * and no possible ClassCastException.
     */
    public final View divider;

    /**
     * ImageView under ResourceIds.thumbnail.
     */
    public final ImageView thumbnail;

    /**
     * TextView under ResourceIds.detail_text. It is looked up just before summary_text, so when
     * both are absent the error names detail_text.
     */
    public final TextView detailText;

    /**
     * TextView under ResourceIds.summary_text.
     */
    public final TextView summaryText;

    /**
     * ConstraintLayout under ResourceIds.footer_layout. This is the last lookup before bind casts
     * the root, so a root of the wrong class is detected only once this view has been found.
     */
    public final ConstraintLayout footerLayout;

    /**
     * Same object that getRoot() returns, exposed as a public field. Changes made through either
     * reference act on one view, and no separate lookup backs it.
     */
    public final CoordinatorLayout innerCoordinator;

    /**
     * ImageView under ResourceIds.badge_icon, the first lookup after the root cast.
     */
    public final ImageView badgeIcon;

    /**
     * ConstraintLayout Barrier under ResourceIds.content_barrier. A Barrier takes its position
     * from the views it references, so it holds no content to set.
     */
    public final Barrier contentBarrier;

    /**
     * ConstraintLayout under ResourceIds.action_layout.
     */
    public final ConstraintLayout actionLayout;

    /**
     * Plain View under ResourceIds.action_divider, stored without a cast.
     */
    public final View actionDivider;

    /**
     * ImageView under ResourceIds.action_icon.
     */
    public final ImageView actionIcon;

    /**
     * TextView under ResourceIds.action_title.
     */
    public final TextView actionTitle;

    /**
     * TextView under ResourceIds.action_subtitle.
     */
    public final TextView actionSubtitle;

    /**
     * ImageView under ResourceIds.arrow_icon, the last view of the action block in lookup order.
     */
    public final ImageView arrowIcon;

    /**
     * ConstraintLayout under ResourceIds.price_layout.
     */
    public final ConstraintLayout priceLayout;

    /**
     * Plain View under ResourceIds.price_divider, taken without a cast.
     */
    public final View priceDivider;

    /**
     * ImageView under ResourceIds.price_icon.
     */
    public final ImageView priceIcon;

    /**
     * TextView under ResourceIds.price_text.
     */
    public final TextView priceText;

    /**
     * ImageView under ResourceIds.rating_icon.
     */
    public final ImageView ratingIcon;

    /**
     * Plain View under ResourceIds.rating_divider, so any view class with that id is accepted.
     */
    public final View ratingDivider;

    /**
     * TextView under ResourceIds.rating_text.
     */
    public final TextView ratingText;

    /**
     * LinearLayout under ResourceIds.linear_section. A ConstraintLayout or other container with
     * that id fails the cast in bind.
     */
    public final LinearLayout linearSection;

    /**
     * ImageView under ResourceIds.linear_icon.
     */
    public final ImageView linearIcon;

    /**
     * ConstraintLayout under ResourceIds.map_layout.
     */
    public final ConstraintLayout mapLayout;

    /**
     * Plain View under ResourceIds.map_divider, stored without a cast.
     */
    public final View mapDivider;

    /**
     * ImageView under ResourceIds.map_icon.
     */
    public final ImageView mapIcon;

    /**
     * TextView under ResourceIds.map_text.
     */
    public final TextView mapText;

    /**
     * ImageView under ResourceIds.map_marker, the last view of the map block in lookup order.
     */
    public final ImageView mapMarker;

    /**
     * ConstraintLayout under ResourceIds.time_layout.
     */
    public final ConstraintLayout timeLayout;

    /**
     * Plain View under ResourceIds.time_divider.
     */
    public final View timeDivider;

    /**
     * ConstraintLayout Group under ResourceIds.time_group. In ConstraintLayout, setting a Group's
     * visibility applies that visibility to the views it lists, so this one field can show or hide
     * several views at once.
     */
    public final Group timeGroup;

    /**
     * ImageView under ResourceIds.time_icon.
     */
    public final ImageView timeIcon;

    /**
     * TextView under ResourceIds.time_text.
     */
    public final TextView timeText;

    /**
     * ImageView under ResourceIds.seat_icon.
     */
    public final ImageView seatIcon;

    /**
     * ImageView under ResourceIds.seat_badge.
     */
    public final ImageView seatBadge;

    /**
     * TextView under ResourceIds.seat_text.
     */
    public final TextView seatText;

    /**
     * ImageView under ResourceIds.seat_arrow.
     */
    public final ImageView seatArrow;

    /**
     * ConstraintLayout under ResourceIds.amenities_layout.
     */
    public final ConstraintLayout amenitiesLayout;

    /**
     * Plain View under ResourceIds.amenities_divider.
     */
    public final View amenitiesDivider;

    /**
     * ConstraintLayout Group under ResourceIds.amenities_group; its visibility carries over to the
     * views it lists.
     */
    public final Group amenitiesGroup;

    /**
     * ImageView under ResourceIds.amenities_icon.
     */
    public final ImageView amenitiesIcon;

    /**
     * TextView under ResourceIds.amenities_title.
     */
    public final TextView amenitiesTitle;

    /**
     * TextView under ResourceIds.amenities_text.
     */
    public final TextView amenitiesText;

    /**
     * ImageView under ResourceIds.amenities_arrow.
     */
    public final ImageView amenitiesArrow;

    /**
     * Plain View under ResourceIds.review_divider. It is looked up before review_layout, unlike
     * the other blocks, where the layout comes first.
     */
    public final View reviewDivider;

    /**
     * ConstraintLayout under ResourceIds.review_layout.
     */
    public final ConstraintLayout reviewLayout;

    /**
     * Plain View under ResourceIds.review_separator, stored without a cast.
     */
    public final View reviewSeparator;

    /**
     * ConstraintLayout Group under ResourceIds.review_group; its visibility carries over to the
     * views it lists.
     */
    public final Group reviewGroup;

    /**
     * ImageView under ResourceIds.review_icon.
     */
    public final ImageView reviewIcon;

    /**
     * TextView under ResourceIds.review_title.
     */
    public final TextView reviewTitle;

    /**
     * TextView under ResourceIds.review_subtitle.
     */
    public final TextView reviewSubtitle;

    /**
     * ImageView under ResourceIds.review_arrow.
     */
    public final ImageView reviewArrow;

    /**
     * ConstraintLayout under ResourceIds.vehicle_layout.
     */
    public final ConstraintLayout vehicleLayout;

    /**
     * Plain View under ResourceIds.vehicle_divider.
     */
    public final View vehicleDivider;

    /**
     * ImageView under ResourceIds.vehicle_icon.
     */
    public final ImageView vehicleIcon;

    /**
     * TextView under ResourceIds.vehicle_title.
     */
    public final TextView vehicleTitle;

    /**
     * TextView under ResourceIds.vehicle_text.
     */
    public final TextView vehicleText;

    /**
     * ImageView under ResourceIds.vehicle_arrow.
     */
    public final ImageView vehicleArrow;

    /**
     * ConstraintLayout under ResourceIds.payment_layout.
     */
    public final ConstraintLayout paymentLayout;

    /**
     * Plain View under ResourceIds.payment_divider.
     */
    public final View paymentDivider;

    /**
     * LinearLayout under ResourceIds.payment_section; any other container class with that id fails
     * the cast in bind.
     */
    public final LinearLayout paymentSection;

    /**
     * ImageView under ResourceIds.payment_icon.
     */
    public final ImageView paymentIcon;

    /**
     * TextView under ResourceIds.payment_text.
     */
    public final TextView paymentText;

    /**
     * ScrollView under ResourceIds.scroll_view. Its cast is exact to ScrollView, so a view of an
     * unrelated class with that id throws ClassCastException in bind.
     */
    public final ScrollView scrollView;

    /**
     * Plain View under ResourceIds.scroll_divider.
     */
    public final View scrollDivider;

    /**
     * TextView under ResourceIds.footer_text. It is distinct from footerTitle and footerSubtitle,
     * and it is found before footer_divider.
     */
    public final TextView footerText;

    /**
     * Plain View under ResourceIds.footer_divider.
     */
    public final View footerDivider;

    /**
     * TextView under ResourceIds.footer_title.
     */
    public final TextView footerTitle;

    /**
     * TextView under ResourceIds.footer_subtitle.
     */
    public final TextView footerSubtitle;

    /**
     * ImageView under ResourceIds.footer_icon.
     */
    public final ImageView footerIcon;

    /**
     * ConstraintLayout under ResourceIds.bottom_layout.
     */
    public final ConstraintLayout bottomLayout;

    /**
     * ImageView under ResourceIds.bottom_icon.
     */
    public final ImageView bottomIcon;

    /**
     * ConstraintLayout under ResourceIds.bottom_panel.
     */
    public final ConstraintLayout bottomPanel;

    /**
     * Plain View under ResourceIds.bottom_divider. It is the final lookup in bind, so its absence
     * is reported only when every other view was found.
     */
    public final View bottomDivider;

    /**
     * Private, so instances come only from bind, which makes sure that each argument is non-null.
     * Parameters follow field order, and bind supplies the same coordinator as the first and the
     * eleventh argument.
     */
    private DetailScreenBinding4(CoordinatorLayout rootLayout, TextView headerText,
            ConstraintLayout headerLayout, ImageView headerIcon, ConstraintLayout contentLayout,
            View divider, ImageView thumbnail, TextView detailText, TextView summaryText,
            ConstraintLayout footerLayout, CoordinatorLayout innerCoordinator, ImageView badgeIcon,
            Barrier contentBarrier, ConstraintLayout actionLayout, View actionDivider,
            ImageView actionIcon, TextView actionTitle, TextView actionSubtitle, ImageView arrowIcon,
            ConstraintLayout priceLayout, View priceDivider, ImageView priceIcon, TextView priceText,
            ImageView ratingIcon, View ratingDivider, TextView ratingText, LinearLayout linearSection,
            ImageView linearIcon, ConstraintLayout mapLayout, View mapDivider, ImageView mapIcon,
            TextView mapText, ImageView mapMarker, ConstraintLayout timeLayout, View timeDivider,
            Group timeGroup, ImageView timeIcon, TextView timeText, ImageView seatIcon,
            ImageView seatBadge, TextView seatText, ImageView seatArrow,
            ConstraintLayout amenitiesLayout, View amenitiesDivider, Group amenitiesGroup,
            ImageView amenitiesIcon, TextView amenitiesTitle, TextView amenitiesText,
            ImageView amenitiesArrow, View reviewDivider, ConstraintLayout reviewLayout,
            View reviewSeparator, Group reviewGroup, ImageView reviewIcon, TextView reviewTitle,
            TextView reviewSubtitle, ImageView reviewArrow, ConstraintLayout vehicleLayout,
            View vehicleDivider, ImageView vehicleIcon, TextView vehicleTitle, TextView vehicleText,
            ImageView vehicleArrow, ConstraintLayout paymentLayout, View paymentDivider,
            LinearLayout paymentSection, ImageView paymentIcon, TextView paymentText,
            ScrollView scrollView, View scrollDivider, TextView footerText, View footerDivider,
            TextView footerTitle, TextView footerSubtitle, ImageView footerIcon,
            ConstraintLayout bottomLayout, ImageView bottomIcon, ConstraintLayout bottomPanel,
            View bottomDivider) {
        // Plain stores with no null checks. The guarantee that no field is null rests entirely on
        // bind's lookups having succeeded.
        this.rootLayout = rootLayout;
        this.headerText = headerText;
        this.headerLayout = headerLayout;
        this.headerIcon = headerIcon;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.thumbnail = thumbnail;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.footerLayout = footerLayout;
        // Receives the same object as rootLayout when built by bind, so innerCoordinator and
        // getRoot() return one view.
        this.innerCoordinator = innerCoordinator;
        this.badgeIcon = badgeIcon;
        this.contentBarrier = contentBarrier;
        this.actionLayout = actionLayout;
        this.actionDivider = actionDivider;
        this.actionIcon = actionIcon;
        this.actionTitle = actionTitle;
        this.actionSubtitle = actionSubtitle;
        this.arrowIcon = arrowIcon;
        this.priceLayout = priceLayout;
        this.priceDivider = priceDivider;
        this.priceIcon = priceIcon;
        this.priceText = priceText;
        this.ratingIcon = ratingIcon;
        this.ratingDivider = ratingDivider;
        this.ratingText = ratingText;
        this.linearSection = linearSection;
        this.linearIcon = linearIcon;
        this.mapLayout = mapLayout;
        this.mapDivider = mapDivider;
        this.mapIcon = mapIcon;
        this.mapText = mapText;
        this.mapMarker = mapMarker;
        this.timeLayout = timeLayout;
        this.timeDivider = timeDivider;
        this.timeGroup = timeGroup;
        this.timeIcon = timeIcon;
        this.timeText = timeText;
        this.seatIcon = seatIcon;
        this.seatBadge = seatBadge;
        this.seatText = seatText;
        this.seatArrow = seatArrow;
        this.amenitiesLayout = amenitiesLayout;
        this.amenitiesDivider = amenitiesDivider;
        this.amenitiesGroup = amenitiesGroup;
        this.amenitiesIcon = amenitiesIcon;
        this.amenitiesTitle = amenitiesTitle;
        this.amenitiesText = amenitiesText;
        this.amenitiesArrow = amenitiesArrow;
        this.reviewDivider = reviewDivider;
        this.reviewLayout = reviewLayout;
        this.reviewSeparator = reviewSeparator;
        this.reviewGroup = reviewGroup;
        this.reviewIcon = reviewIcon;
        this.reviewTitle = reviewTitle;
        this.reviewSubtitle = reviewSubtitle;
        this.reviewArrow = reviewArrow;
        this.vehicleLayout = vehicleLayout;
        this.vehicleDivider = vehicleDivider;
        this.vehicleIcon = vehicleIcon;
        this.vehicleTitle = vehicleTitle;
        this.vehicleText = vehicleText;
        this.vehicleArrow = vehicleArrow;
        this.paymentLayout = paymentLayout;
        this.paymentDivider = paymentDivider;
        this.paymentSection = paymentSection;
        this.paymentIcon = paymentIcon;
        this.paymentText = paymentText;
        this.scrollView = scrollView;
        this.scrollDivider = scrollDivider;
        this.footerText = footerText;
        this.footerDivider = footerDivider;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
        this.footerIcon = footerIcon;
        this.bottomLayout = bottomLayout;
        this.bottomIcon = bottomIcon;
        this.bottomPanel = bottomPanel;
        this.bottomDivider = bottomDivider;
    }

    /**
     * The return type is narrowed from ViewBinding's View to CoordinatorLayout, so callers get the
     * root without a cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Builds a tree with no parent and does not attach it. The caller must add getRoot() to a
     * container itself if the tree is to be shown.
     */
    public static DetailScreenBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * directly when attaching. The result is either a bound instance or an exception from bind.
     */
    public static DetailScreenBinding4 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching. The parent is passed only so the
        // inflater can build layout params that suit it. The addView below does the attaching, so
        // the returned view stays the layout's own root and not the parent.
        var root = inflater.inflate(LayoutRes.detail_screen, parent, false);
        // Attaching happens before bind runs. If bind then throws for a missing view, the new tree
        // stays added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any failure to find a required child surfaces from here as the exception thrown by bind.
        return bind(root);
    }

    // Every child view is required; the first missing one is reported by its resource name.
    // The root coordinator is passed both as the root and as innerCoordinator.
    public static DetailScreenBinding4 bind(View rootView) {
        // id always holds the last id tried, because each level reassigns it before its lookup.
        // When a lookup returns null, control falls out of every enclosing if to the throw at the
        // end with id naming that view. For example, if header_text and header_layout resolve but
        // header_icon does not, the message names the header_icon resource.
        var id = ResourceIds.header_text;
        // findChildViewById returns null when no view with this id is found under rootView.
        // Casting null succeeds in Java, so the null check below, not the cast, decides whether
        // bind goes on.
        var headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
        // Every later lookup sits inside this branch, so the order of the nesting is the order of
        // checking. When several views are absent, only the first in that order is reported.
        if (headerText != null) {
            id = ResourceIds.header_layout;
            var headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = ResourceIds.header_icon;
                var headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (headerIcon != null) {
                    id = ResourceIds.content_layout;
                    var contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = ResourceIds.divider;
                        // No cast here, because divider is stored as plain View. The same holds
                        // for the other divider and separator lookups below.
                        var divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = ResourceIds.thumbnail;
                            var thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (thumbnail != null) {
                                id = ResourceIds.detail_text;
                                var detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (detailText != null) {
                                    id = ResourceIds.summary_text;
                                    // A view under summary_text whose class is not a TextView
                                    // throws ClassCastException here, before any null check,
                                    // instead of reaching the missing-view message.
                                    var summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (summaryText != null) {
                                        id = ResourceIds.footer_layout;
                                        var footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (footerLayout != null) {
                                            // The root is cast only after the nine preceding
                                            // lookups succeed, matching where innerCoordinator
                                            // sits in the constructor's parameters. A root that is
                                            // not a CoordinatorLayout throws ClassCastException
                                            // here, before badge_icon is tried.
                                            var coordinatorLayout = (CoordinatorLayout) rootView;
                                            id = ResourceIds.badge_icon;
                                            var badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (badgeIcon != null) {
                                                id = ResourceIds.content_barrier;
                                                // Barrier is a ConstraintLayout helper view, so it
                                                // is found by id like any other child. A missing
                                                // content_barrier is reported exactly like a missing
                                                // visible view.
                                                var contentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                if (contentBarrier != null) {
                                                    id = ResourceIds.action_layout;
                                                    var actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (actionLayout != null) {
                                                        id = ResourceIds.action_divider;
                                                        var actionDivider = ViewBindings.findChildViewById(rootView, id);
                                                        if (actionDivider != null) {
                                                            id = ResourceIds.action_icon;
                                                            var actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (actionIcon != null) {
                                                                id = ResourceIds.action_title;
                                                                var actionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (actionTitle != null) {
                                                                    id = ResourceIds.action_subtitle;
                                                                    var actionSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (actionSubtitle != null) {
                                                                        id = ResourceIds.arrow_icon;
                                                                        var arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (arrowIcon != null) {
                                                                            id = ResourceIds.price_layout;
                                                                            var priceLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (priceLayout != null) {
                                                                                id = ResourceIds.price_divider;
                                                                                var priceDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                if (priceDivider != null) {
                                                                                    id = ResourceIds.price_icon;
                                                                                    var priceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (priceIcon != null) {
                                                                                        id = ResourceIds.price_text;
                                                                                        var priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (priceText != null) {
                                                                                            id = ResourceIds.rating_icon;
                                                                                            var ratingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (ratingIcon != null) {
                                                                                                id = ResourceIds.rating_divider;
                                                                                                var ratingDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (ratingDivider != null) {
                                                                                                    id = ResourceIds.rating_text;
                                                                                                    var ratingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (ratingText != null) {
                                                                                                        id = ResourceIds.linear_section;
                                                                                                        // Cast to LinearLayout, the first lookup in this
                                                                                                        // chain that expects that container class rather
                                                                                                        // than ConstraintLayout.
                                                                                                        var linearSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (linearSection != null) {
                                                                                                            id = ResourceIds.linear_icon;
                                                                                                            var linearIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (linearIcon != null) {
                                                                                                                id = ResourceIds.map_layout;
                                                                                                                var mapLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (mapLayout != null) {
                                                                                                                    id = ResourceIds.map_divider;
                                                                                                                    var mapDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (mapDivider != null) {
                                                                                                                        id = ResourceIds.map_icon;
                                                                                                                        var mapIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (mapIcon != null) {
                                                                                                                            id = ResourceIds.map_text;
                                                                                                                            var mapText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (mapText != null) {
                                                                                                                                // Worked case for reporting order: if both
                                                                                                                                // map_marker and seat_text are absent, the chain
                                                                                                                                // stops here first, so the message names map_marker
                                                                                                                                // and seat_text is never tried.
                                                                                                                                id = ResourceIds.map_marker;
                                                                                                                                var mapMarker = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (mapMarker != null) {
                                                                                                                                    id = ResourceIds.time_layout;
                                                                                                                                    var timeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (timeLayout != null) {
                                                                                                                                        id = ResourceIds.time_divider;
                                                                                                                                        var timeDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (timeDivider != null) {
                                                                                                                                            id = ResourceIds.time_group;
                                                                                                                                            // Group is a ConstraintLayout helper, so it must
                                                                                                                                            // exist as a child under time_group like any other
                                                                                                                                            // required view. An absent Group fails bind just as
                                                                                                                                            // an absent TextView would.
                                                                                                                                            var timeGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (timeGroup != null) {
                                                                                                                                                id = ResourceIds.time_icon;
                                                                                                                                                var timeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (timeIcon != null) {
                                                                                                                                                    id = ResourceIds.time_text;
                                                                                                                                                    var timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (timeText != null) {
                                                                                                                                                        id = ResourceIds.seat_icon;
                                                                                                                                                        var seatIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (seatIcon != null) {
                                                                                                                                                            id = ResourceIds.seat_badge;
                                                                                                                                                            var seatBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (seatBadge != null) {
                                                                                                                                                                id = ResourceIds.seat_text;
                                                                                                                                                                var seatText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (seatText != null) {
                                                                                                                                                                    id = ResourceIds.seat_arrow;
                                                                                                                                                                    var seatArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (seatArrow != null) {
                                                                                                                                                                        id = ResourceIds.amenities_layout;
                                                                                                                                                                        var amenitiesLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (amenitiesLayout != null) {
                                                                                                                                                                            id = ResourceIds.amenities_divider;
                                                                                                                                                                            var amenitiesDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (amenitiesDivider != null) {
                                                                                                                                                                                id = ResourceIds.amenities_group;
                                                                                                                                                                                // Same Group lookup as time_group, now under
                                                                                                                                                                                // amenities_group; both must be present for bind to
                                                                                                                                                                                // succeed.
                                                                                                                                                                                var amenitiesGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (amenitiesGroup != null) {
                                                                                                                                                                                    id = ResourceIds.amenities_icon;
                                                                                                                                                                                    var amenitiesIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (amenitiesIcon != null) {
                                                                                                                                                                                        id = ResourceIds.amenities_title;
                                                                                                                                                                                        var amenitiesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (amenitiesTitle != null) {
                                                                                                                                                                                            id = ResourceIds.amenities_text;
                                                                                                                                                                                            var amenitiesText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (amenitiesText != null) {
                                                                                                                                                                                                id = ResourceIds.amenities_arrow;
                                                                                                                                                                                                var amenitiesArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (amenitiesArrow != null) {
                                                                                                                                                                                                    id = ResourceIds.review_divider;
                                                                                                                                                                                                    // review_divider is looked up before review_layout.
                                                                                                                                                                                                    // If both are missing, the exception names
                                                                                                                                                                                                    // review_divider.
                                                                                                                                                                                                    var reviewDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (reviewDivider != null) {
                                                                                                                                                                                                        id = ResourceIds.review_layout;
                                                                                                                                                                                                        var reviewLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (reviewLayout != null) {
                                                                                                                                                                                                            id = ResourceIds.review_separator;
                                                                                                                                                                                                            var reviewSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (reviewSeparator != null) {
                                                                                                                                                                                                                id = ResourceIds.review_group;
                                                                                                                                                                                                                // Third Group lookup, under review_group; like the
                                                                                                                                                                                                                // others it is required.
                                                                                                                                                                                                                var reviewGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (reviewGroup != null) {
                                                                                                                                                                                                                    id = ResourceIds.review_icon;
                                                                                                                                                                                                                    var reviewIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (reviewIcon != null) {
                                                                                                                                                                                                                        id = ResourceIds.review_title;
                                                                                                                                                                                                                        var reviewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (reviewTitle != null) {
                                                                                                                                                                                                                            id = ResourceIds.review_subtitle;
                                                                                                                                                                                                                            var reviewSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (reviewSubtitle != null) {
                                                                                                                                                                                                                                id = ResourceIds.review_arrow;
                                                                                                                                                                                                                                var reviewArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (reviewArrow != null) {
                                                                                                                                                                                                                                    id = ResourceIds.vehicle_layout;
                                                                                                                                                                                                                                    var vehicleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (vehicleLayout != null) {
                                                                                                                                                                                                                                        id = ResourceIds.vehicle_divider;
                                                                                                                                                                                                                                        var vehicleDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if (vehicleDivider != null) {
                                                                                                                                                                                                                                            id = ResourceIds.vehicle_icon;
                                                                                                                                                                                                                                            var vehicleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                            if (vehicleIcon != null) {
                                                                                                                                                                                                                                                id = ResourceIds.vehicle_title;
                                                                                                                                                                                                                                                var vehicleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                if (vehicleTitle != null) {
                                                                                                                                                                                                                                                    id = ResourceIds.vehicle_text;
                                                                                                                                                                                                                                                    var vehicleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                    if (vehicleText != null) {
                                                                                                                                                                                                                                                        id = ResourceIds.vehicle_arrow;
                                                                                                                                                                                                                                                        var vehicleArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                        if (vehicleArrow != null) {
                                                                                                                                                                                                                                                            id = ResourceIds.payment_layout;
                                                                                                                                                                                                                                                            var paymentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                            if (paymentLayout != null) {
                                                                                                                                                                                                                                                                id = ResourceIds.payment_divider;
                                                                                                                                                                                                                                                                var paymentDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                if (paymentDivider != null) {
                                                                                                                                                                                                                                                                    id = ResourceIds.payment_section;
                                                                                                                                                                                                                                                                    // Cast to LinearLayout. A ConstraintLayout under
                                                                                                                                                                                                                                                                    // payment_section would fail the cast here even
                                                                                                                                                                                                                                                                    // though the payment_layout above is a
                                                                                                                                                                                                                                                                    // ConstraintLayout.
                                                                                                                                                                                                                                                                    var paymentSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                    if (paymentSection != null) {
                                                                                                                                                                                                                                                                        id = ResourceIds.payment_icon;
                                                                                                                                                                                                                                                                        var paymentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                        if (paymentIcon != null) {
                                                                                                                                                                                                                                                                            id = ResourceIds.payment_text;
                                                                                                                                                                                                                                                                            var paymentText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                            if (paymentText != null) {
                                                                                                                                                                                                                                                                                id = ResourceIds.scroll_view;
                                                                                                                                                                                                                                                                                // The cast is exact to ScrollView, so a view with
                                                                                                                                                                                                                                                                                // this id of an unrelated class throws
                                                                                                                                                                                                                                                                                // ClassCastException.
                                                                                                                                                                                                                                                                                var scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                if (scrollView != null) {
                                                                                                                                                                                                                                                                                    id = ResourceIds.scroll_divider;
                                                                                                                                                                                                                                                                                    var scrollDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                    if (scrollDivider != null) {
                                                                                                                                                                                                                                                                                        id = ResourceIds.footer_text;
                                                                                                                                                                                                                                                                                        var footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                        if (footerText != null) {
                                                                                                                                                                                                                                                                                            id = ResourceIds.footer_divider;
                                                                                                                                                                                                                                                                                            var footerDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                            if (footerDivider != null) {
                                                                                                                                                                                                                                                                                                id = ResourceIds.footer_title;
                                                                                                                                                                                                                                                                                                var footerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                if (footerTitle != null) {
                                                                                                                                                                                                                                                                                                    id = ResourceIds.footer_subtitle;
                                                                                                                                                                                                                                                                                                    var footerSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                    if (footerSubtitle != null) {
                                                                                                                                                                                                                                                                                                        id = ResourceIds.footer_icon;
                                                                                                                                                                                                                                                                                                        var footerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                        if (footerIcon != null) {
                                                                                                                                                                                                                                                                                                            id = ResourceIds.bottom_layout;
                                                                                                                                                                                                                                                                                                            var bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                            if (bottomLayout != null) {
                                                                                                                                                                                                                                                                                                                id = ResourceIds.bottom_icon;
                                                                                                                                                                                                                                                                                                                var bottomIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                if (bottomIcon != null) {
                                                                                                                                                                                                                                                                                                                    id = ResourceIds.bottom_panel;
                                                                                                                                                                                                                                                                                                                    var bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                    if (bottomPanel != null) {
                                                                                                                                                                                                                                                                                                                        id = ResourceIds.bottom_divider;
                                                                                                                                                                                                                                                                                                                        // Final lookup. Reaching the constructor requires
                                                                                                                                                                                                                                                                                                                        // this one and all earlier ones to be non-null.
                                                                                                                                                                                                                                                                                                                        var bottomDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                        if (bottomDivider != null) {
                                                                                                                                                                                                                                                                                                                            // Reached only when all 77 child lookups succeeded
                                                                                                                                                                                                                                                                                                                            // and the root cast passed. The cast root is passed
                                                                                                                                                                                                                                                                                                                            // as both the first and the eleventh argument, so no
                                                                                                                                                                                                                                                                                                                            // field of the new instance is null.
                                                                                                                                                                                                                                                                                                                            return new DetailScreenBinding4(coordinatorLayout, headerText, headerLayout, headerIcon, contentLayout, divider, thumbnail, detailText, summaryText, footerLayout, coordinatorLayout, badgeIcon, contentBarrier, actionLayout, actionDivider, actionIcon, actionTitle, actionSubtitle, arrowIcon, priceLayout, priceDivider, priceIcon, priceText, ratingIcon, ratingDivider, ratingText, linearSection, linearIcon, mapLayout, mapDivider, mapIcon, mapText, mapMarker, timeLayout, timeDivider, timeGroup, timeIcon, timeText, seatIcon, seatBadge, seatText, seatArrow, amenitiesLayout, amenitiesDivider, amenitiesGroup, amenitiesIcon, amenitiesTitle, amenitiesText, amenitiesArrow, reviewDivider, reviewLayout, reviewSeparator, reviewGroup, reviewIcon, reviewTitle, reviewSubtitle, reviewArrow, vehicleLayout, vehicleDivider, vehicleIcon, vehicleTitle, vehicleText, vehicleArrow, paymentLayout, paymentDivider, paymentSection, paymentIcon, paymentText, scrollView, scrollDivider, footerText, footerDivider, footerTitle, footerSubtitle, footerIcon, bottomLayout, bottomIcon, bottomPanel, bottomDivider);
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null, with id still set to that lookup's id.
        // getResourceName turns the numeric id into its full package:type/entry name, and it
        // throws Resources.NotFoundException if the id is unknown to these resources.
        var missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks any required child fails here rather than yielding an instance with
        // a null field. Callers of bind and inflate see this exception with the missing resource
        // name appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
