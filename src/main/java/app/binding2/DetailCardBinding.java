/*
 * Binds the detail card layout, a ScrollView root, to thirty-two typed child fields. inflate
 * creates the layout and hands its root to bind. bind finds the children one at a time, in one
 * fixed order, each nested inside the previous null check. Only when every lookup succeeds does it
 * call the private constructor, which stores the root and the views in that same order. A binding
 * that exists therefore has a non-null view in each field, and callers can reach the views
 * directly or take the whole tree through getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding implements ViewBinding {
    /**
     * rootView is the inflated root itself, cast to ScrollView in bind. It is private and exposed
     * only through getRoot, so the public fields name only the child views.
     */
    private final ScrollView rootView;
    /**
     * Like every field below, contentContainer is found by searching from the root view, not from
     * any container field. The same holds for the views that sit inside a section container.
     */
    public final ConstraintLayout contentContainer;
    public final TextView headerTextview;
    public final View headerDivider;
    public final ImageView firstIcon;
    /**
     * The four numbered sections follow two shapes. The first and fourth have an icon, container,
     * divider, end image and one TextView. The second and third also carry a Group and split their
     * text into a title and a subtitle.
     */
    public final ConstraintLayout firstContainer;
    public final View firstDivider;
    public final ImageView firstEndImg;
    public final TextView firstTextview;
    public final TextView bodyTextview;
    public final ImageView secondIcon;
    public final ConstraintLayout secondContainer;
    public final View secondDivider;
    /**
     * secondGroup is looked up and required like any other view. The binding only stores it and
     * never reads its referenced ids.
     */
    public final Group secondGroup;
    public final ImageView secondEndImg;
    public final TextView secondTitle;
    public final TextView secondSubtitle;
    public final ImageView thirdIcon;
    public final ConstraintLayout thirdContainer;
    public final View thirdDivider;
    public final Group thirdGroup;
    public final ImageView thirdEndImg;
    public final TextView thirdTitle;
    public final TextView thirdSubtitle;
    public final ImageView fourthIcon;
    public final ConstraintLayout fourthContainer;
    public final View fourthDivider;
    public final ImageView fourthEndImg;
    public final TextView fourthTextview;
    /**
     * The footer, note and title fields come last in the field list, the lookup order and the
     * constructor, so a failure in an earlier section is reported before any of them is checked.
     */
    public final TextView footerTextview;
    public final ImageView footerImg;
    public final TextView noteTextview;
    public final TextView titleTextview;

    /**
     * This overload passes a null parent and false, so the root comes back without layout params
     * from a parent and attached to nothing.
     */
    public static DetailCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Inflation is always done unattached so that bind runs before the view joins a hierarchy.
        // If attachToParent is true, addView runs afterwards, and parent must then be non-null or
        // the call fails before bind.
        View root = inflater.inflate(LayoutRes.detail_card, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * bind accepts any view but expects the detail card root. Each step sets id, searches for it
     * and descends only on a non-null result. The first null skips every later lookup and falls
     * through to the throw at the end. Because of this order, one missing view hides any later
     * ones: the error always names the earliest failure in the list, never all of them.
     */
    public static DetailCardBinding bind(View view) {
        int id = ResourceIds.detail_content_container;
        // The cast runs before the null check. A missing view gives null, and casting null never
        // throws, so the check below sees it. A view present with the wrong class throws
        // ClassCastException here instead of the NullPointerException at the end.
        final ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        // Each nesting level guards exactly one required view. The innermost return is reached
        // only after all thirty-two checks pass. A new required view needs both a new level and a
        // matching constructor argument.
        if (contentContainer != null) {
            id = ResourceIds.detail_header_text;
            final TextView headerTextview = (TextView) ViewBindings.findChildViewById(view, id);
            if (headerTextview != null) {
                id = ResourceIds.detail_header_divider;
                // The dividers are kept as plain View, so any view class at these ids passes the
                // lookup without a cast.
                final View headerDivider = ViewBindings.findChildViewById(view, id);
                if (headerDivider != null) {
                    id = ResourceIds.detail_first_icon;
                    final ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (firstIcon != null) {
                        id = ResourceIds.detail_first_container;
                        final ConstraintLayout firstContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (firstContainer != null) {
                            id = ResourceIds.detail_first_divider;
                            final View firstDivider = ViewBindings.findChildViewById(view, id);
                            if (firstDivider != null) {
                                id = ResourceIds.detail_first_end_img;
                                final ImageView firstEndImg = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (firstEndImg != null) {
                                    id = ResourceIds.detail_first_text;
                                    final TextView firstTextview = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (firstTextview != null) {
                                        id = ResourceIds.detail_body_text;
                                        final TextView bodyTextview = (TextView) ViewBindings.findChildViewById(view, id);
                                        // The body text is looked up between the first and second
                                        // sections. A missing body text is therefore reported
                                        // before any second-section id is tried.
                                        if (bodyTextview != null) {
                                            id = ResourceIds.detail_second_icon;
                                            final ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (secondIcon != null) {
                                                id = ResourceIds.detail_second_container;
                                                final ConstraintLayout secondContainer =
                                                        (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                if (secondContainer != null) {
                                                    id = ResourceIds.detail_second_divider;
                                                    final View secondDivider = ViewBindings.findChildViewById(view, id);
                                                    if (secondDivider != null) {
                                                        id = ResourceIds.detail_second_group;
                                                        final Group secondGroup = (Group) ViewBindings.findChildViewById(view, id);
                                                        // A missing Group fails the whole bind even when
                                                        // every visible view of the second section is
                                                        // present.
                                                        if (secondGroup != null) {
                                                            id = ResourceIds.detail_second_end_img;
                                                            final ImageView secondEndImg =
                                                                    (ImageView) ViewBindings.findChildViewById(view, id);
                                                            if (secondEndImg != null) {
                                                                id = ResourceIds.detail_second_title;
                                                                final TextView secondTitle =
                                                                        (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (secondTitle != null) {
                                                                    id = ResourceIds.detail_second_subtitle;
                                                                    final TextView secondSubtitle =
                                                                            (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (secondSubtitle != null) {
                                                                        // The third section repeats the second section's
                                                                        // pattern with its own ids. If two steps were given
                                                                        // the same id, both fields would hold the same view
                                                                        // and no error would be raised.
                                                                        id = ResourceIds.detail_third_icon;
                                                                        final ImageView thirdIcon =
                                                                                (ImageView) ViewBindings.findChildViewById(view, id);
                                                                        if (thirdIcon != null) {
                                                                            id = ResourceIds.detail_third_container;
                                                                            final ConstraintLayout thirdContainer =
                                                                                    (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (thirdContainer != null) {
                                                                                id = ResourceIds.detail_third_divider;
                                                                                final View thirdDivider =
                                                                                        ViewBindings.findChildViewById(view, id);
                                                                                if (thirdDivider != null) {
                                                                                    id = ResourceIds.detail_third_group;
                                                                                    final Group thirdGroup =
                                                                                            (Group) ViewBindings.findChildViewById(view, id);
                                                                                    if (thirdGroup != null) {
                                                                                        id = ResourceIds.detail_third_end_img;
                                                                                        final ImageView thirdEndImg =
                                                                                                (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (thirdEndImg != null) {
                                                                                            id = ResourceIds.detail_third_title;
                                                                                            final TextView thirdTitle =
                                                                                                    (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (thirdTitle != null) {
                                                                                                id = ResourceIds.detail_third_subtitle;
                                                                                                final TextView thirdSubtitle =
                                                                                                        (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (thirdSubtitle != null) {
                                                                                                // The fourth section repeats the first section's
                                                                                                // shape: one TextView, with no Group and no title or
                                                                                                // subtitle pair.
                                                                                                id = ResourceIds.detail_fourth_icon;
                                                                                                final ImageView fourthIcon =
                                                                                                        (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                if (fourthIcon != null) {
                                                                                                id = ResourceIds.detail_fourth_container;
                                                                                                final ConstraintLayout fourthContainer =
                                                                                                        (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                if (fourthContainer != null) {
                                                                                                id = ResourceIds.detail_fourth_divider;
                                                                                                final View fourthDivider =
                                                                                                        ViewBindings.findChildViewById(view, id);
                                                                                                if (fourthDivider != null) {
                                                                                                id = ResourceIds.detail_fourth_end_img;
                                                                                                final ImageView fourthEndImg =
                                                                                                        (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                if (fourthEndImg != null) {
                                                                                                id = ResourceIds.detail_fourth_text;
                                                                                                final TextView fourthTextview =
                                                                                                        (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (fourthTextview != null) {
                                                                                                // From here the footer, note and title views are
                                                                                                // checked. Each one is still required, so a layout
                                                                                                // without a note text cannot be bound at all.
                                                                                                id = ResourceIds.detail_footer_text;
                                                                                                final TextView footerTextview =
                                                                                                        (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (footerTextview != null) {
                                                                                                id = ResourceIds.detail_footer_img;
                                                                                                final ImageView footerImg =
                                                                                                        (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                if (footerImg != null) {
                                                                                                id = ResourceIds.detail_note_text;
                                                                                                final TextView noteTextview =
                                                                                                        (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (noteTextview != null) {
                                                                                                id = ResourceIds.detail_title_text;
                                                                                                final TextView titleTextview =
                                                                                                        (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (titleTextview != null) {
                                                                                                // The root is cast to ScrollView only here, after
                                                                                                // every child was found. A root of another class
                                                                                                // fails with ClassCastException at this point. The
                                                                                                // arguments are positional, and many share a type
                                                                                                // such as TextView or ImageView. Swapping two of the
                                                                                                // same type compiles and binds without error but
                                                                                                // puts the wrong view in a field, so this order must
                                                                                                // match the constructor exactly.
                                                                                                return new DetailCardBinding(
                                                                                                        (ScrollView) view,
                                                                                                        contentContainer, headerTextview, headerDivider,
                                                                                                        firstIcon, firstContainer, firstDivider,
                                                                                                        firstEndImg, firstTextview, bodyTextview,
                                                                                                        secondIcon, secondContainer, secondDivider,
                                                                                                        secondGroup, secondEndImg, secondTitle,
                                                                                                        secondSubtitle, thirdIcon, thirdContainer,
                                                                                                        thirdDivider, thirdGroup, thirdEndImg,
                                                                                                        thirdTitle, thirdSubtitle, fourthIcon,
                                                                                                        fourthContainer, fourthDivider, fourthEndImg,
                                                                                                        fourthTextview, footerTextview, footerImg,
                                                                                                        noteTextview, titleTextview);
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
        // id still holds the one whose lookup returned null, since every success assigns the next
        // id before searching. For example, if the note text is missing, id is detail_note_text,
        // the message ends with that resource's name, and the title text is never looked up.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Private, so bind is the only way to build a binding. Every argument has already passed its
     * null check. The parameter order mirrors the lookup order in bind.
     */
    private DetailCardBinding(ScrollView rootView, ConstraintLayout contentContainer, TextView headerTextview,
                              View headerDivider, ImageView firstIcon, ConstraintLayout firstContainer,
                              View firstDivider, ImageView firstEndImg, TextView firstTextview,
                              TextView bodyTextview, ImageView secondIcon, ConstraintLayout secondContainer,
                              View secondDivider, Group secondGroup, ImageView secondEndImg,
                              TextView secondTitle, TextView secondSubtitle, ImageView thirdIcon,
                              ConstraintLayout thirdContainer, View thirdDivider, Group thirdGroup,
                              ImageView thirdEndImg, TextView thirdTitle, TextView thirdSubtitle,
                              ImageView fourthIcon, ConstraintLayout fourthContainer, View fourthDivider,
                              ImageView fourthEndImg, TextView fourthTextview, TextView footerTextview,
                              ImageView footerImg, TextView noteTextview, TextView titleTextview) {
        // Each assignment copies one argument into its final field. After construction no field
        // can be reassigned, though the views they point to stay mutable.
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.headerTextview = headerTextview;
        this.headerDivider = headerDivider;
        this.firstIcon = firstIcon;
        this.firstContainer = firstContainer;
        this.firstDivider = firstDivider;
        this.firstEndImg = firstEndImg;
        this.firstTextview = firstTextview;
        this.bodyTextview = bodyTextview;
        this.secondIcon = secondIcon;
        this.secondContainer = secondContainer;
        this.secondDivider = secondDivider;
        this.secondGroup = secondGroup;
        this.secondEndImg = secondEndImg;
        this.secondTitle = secondTitle;
        this.secondSubtitle = secondSubtitle;
        this.thirdIcon = thirdIcon;
        this.thirdContainer = thirdContainer;
        this.thirdDivider = thirdDivider;
        this.thirdGroup = thirdGroup;
        this.thirdEndImg = thirdEndImg;
        this.thirdTitle = thirdTitle;
        this.thirdSubtitle = thirdSubtitle;
        this.fourthIcon = fourthIcon;
        this.fourthContainer = fourthContainer;
        this.fourthDivider = fourthDivider;
        this.fourthEndImg = fourthEndImg;
        this.fourthTextview = fourthTextview;
        this.footerTextview = footerTextview;
        this.footerImg = footerImg;
        this.noteTextview = noteTextview;
        this.titleTextview = titleTextview;
    }

    /**
     * Returns ScrollView rather than View, so callers of this class get the root's real type
     * without a cast while still meeting the ViewBinding contract.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
