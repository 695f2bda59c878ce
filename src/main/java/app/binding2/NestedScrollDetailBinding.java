/*
 * Binds the nestedScrollDetail layout, whose root is a NestedScrollView holding text rows, several
 * ConstraintLayout Groups, an icon and an included price row. bind resolves twelve IDs in a fixed
 * order. The included block's root is found like any other view and then handed to
 * PriceRowBinding.bind, so its children are held in a nested binding object. If any lookup returns
 * null, bind leaves the labeled block with id set to that lookup and throws with its resource
 * name, so nothing is returned partly built.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class NestedScrollDetailBinding implements ViewBinding {
    private final NestedScrollView rootScroll;

    public final TextView fourthText;

    public final ImageView iconImage;

    /**
     * A nested binding for the included price row rather than a plain view. Its views are reached
     * through that object's own fields.
     */
    public final PriceRowBinding includedBlock;

    public final TextView footerText;

    /**
     * Groups are ConstraintLayout helpers whose visibility is applied to the views they reference,
     * so changing one shows or hides a whole set of rows at once.
     */
    public final Group footerGroup;

    private NestedScrollDetailBinding(NestedScrollView rootScroll, TextView headerText, Group headerGroup,
            TextView firstText, TextView secondText, Group secondGroup, TextView thirdText, Group thirdGroup,
            TextView fourthText, ImageView iconImage, PriceRowBinding includedBlock, TextView footerText,
            Group footerGroup) {
        this.rootScroll = rootScroll;
        this.headerText = headerText;
        this.headerGroup = headerGroup;
        this.firstText = firstText;
        this.secondText = secondText;
        this.secondGroup = secondGroup;
        this.thirdText = thirdText;
        this.thirdGroup = thirdGroup;
        this.fourthText = fourthText;
        this.iconImage = iconImage;
        this.includedBlock = includedBlock;
        this.footerText = footerText;
        this.footerGroup = footerGroup;
    }

    public final TextView headerText;

    public final Group headerGroup;

    public final TextView firstText;

    public final TextView secondText;

    public final Group secondGroup;

    public final TextView thirdText;

    public final Group thirdGroup;

    @Override
    public NestedScrollView getRoot() {
        return rootScroll;
    }

    public static NestedScrollDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NestedScrollDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater returns the NestedScrollView itself.
        // Attaching, when requested, is done by the addView call below.
        View root = inflater.inflate(LayoutRes.nestedScrollDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NestedScrollDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.headerText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText != null) {
                id = ResourceIds.headerGroup;
                Group headerGroup = ViewBindings.findChildViewById(rootView, id);
                if (headerGroup != null) {
                    // Some field names drop the detail prefix: firstText and secondText come from
                    // the detailFirstText and detailSecondText IDs, and iconImage comes from
                    // detailIconImage.
                    id = ResourceIds.detailFirstText;
                    TextView firstText = ViewBindings.findChildViewById(rootView, id);
                    if (firstText != null) {
                        id = ResourceIds.detailSecondText;
                        TextView secondText = ViewBindings.findChildViewById(rootView, id);
                        if (secondText != null) {
                            id = ResourceIds.secondGroup;
                            Group secondGroup = ViewBindings.findChildViewById(rootView, id);
                            if (secondGroup != null) {
                                id = ResourceIds.thirdText;
                                TextView thirdText = ViewBindings.findChildViewById(rootView, id);
                                if (thirdText != null) {
                                    id = ResourceIds.thirdGroup;
                                    Group thirdGroup = ViewBindings.findChildViewById(rootView, id);
                                    if (thirdGroup != null) {
                                        id = ResourceIds.fourthText;
                                        TextView fourthText = ViewBindings.findChildViewById(rootView, id);
                                        if (fourthText != null) {
                                            id = ResourceIds.detailIconImage;
                                            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                            if (iconImage != null) {
                                                id = ResourceIds.includedBlock;
                                                // The include's root is looked up as a plain View,
                                                // because its concrete type is handled by
                                                // PriceRowBinding.
                                                View block = ViewBindings.findChildViewById(rootView, id);
                                                if (block != null) {
                                                    // Any exception from the nested bind leaves this
                                                    // method at once, before footerText and footerGroup
                                                    // are checked. id is only moved on after this call
                                                    // returns.
                                                    PriceRowBinding includedBlock = PriceRowBinding.bind(block);
                                                    id = ResourceIds.footerText;
                                                    TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                    if (footerText != null) {
                                                        id = ResourceIds.footerGroup;
                                                        Group footerGroup = ViewBindings.findChildViewById(rootView, id);
                                                        if (footerGroup != null) {
                                                            // Reached only when all twelve lookups succeed. The
                                                            // root must be a NestedScrollView, or the cast
                                                            // throws ClassCastException.
                                                            return new NestedScrollDetailBinding((NestedScrollView) rootView, headerText, headerGroup, firstText, secondText, secondGroup, thirdText, thirdGroup, fourthText, iconImage, includedBlock, footerText, footerGroup);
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
        // For example, when fourthText and footerGroup are both absent, the eighth lookup exits
        // the block first, so the message names fourthText's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
