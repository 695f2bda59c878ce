/*
 * Binds the view_pager_tabs layout under a FrameLayout root: a header image and container, a
 * ViewPager2, a spacer, a tab layout, two titles and a card with two images and two texts, twelve
 * children in all. Either inflate overload creates the tree and then calls bind, and bind can also
 * wrap a tree inflated elsewhere. bind resolves each id in a fixed sequence and constructs the
 * object only when all twelve are present, so every public field is non-null on a returned
 * instance. The first missing id aborts the process with an exception that names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixlelix.components.IxleLixTabLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ViewPagerTabsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the view bind was handed, cast to FrameLayout.
     */
    private final FrameLayout root;

    public final ImageView headerImage;

    public final RelativeLayout headerLayout;

    /**
     * The pager and the tab layout are found independently by id; nothing here connects them, so
     * any linking must be done by the caller.
     */
    public final ViewPager2 pager;

    public final Space spacer;

    public final IxleLixTabLayout tabLayout;

    /**
     * Filled from the heading_text id rather than an id matching the field name.
     */
    public final TextView firstTitle;

    public final TextView secondTitle;

    public final ImageView firstCardImage;

    /**
     * The card is bound by its own id, and firstCardImage, secondCardImage and the two card texts
     * are looked up from the root like every other child, not from the card.
     */
    public final MaterialCardView card;

    public final ImageView secondCardImage;

    public final TextView firstCardText;

    public final TextView secondCardText;

    /**
     * Inflates with no parent and nothing attached; the returned binding's root has no parent
     * until the caller adds it somewhere.
     */
    public static ViewPagerTabsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewPagerTabsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the FrameLayout root, which bind needs; a
        // true flag would return the parent instead.
        View root = inflater.inflate(LayoutRes.view_pager_tabs, parent, false);
        // Callers passing true must also pass a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional attach, so a missing id throws with the view already
        // added to the parent.
        return bind(root);
    }

    /**
     * Only assigns fields; all null checks are done by bind beforehand.
     */
    private ViewPagerTabsBinding(FrameLayout root, ImageView headerImage,
            RelativeLayout headerLayout, ViewPager2 pager, Space spacer,
            IxleLixTabLayout tabLayout, TextView firstTitle, TextView secondTitle,
            ImageView firstCardImage, MaterialCardView card,
            ImageView secondCardImage, TextView firstCardText, TextView secondCardText) {
        this.root = root;
        this.headerImage = headerImage;
        this.headerLayout = headerLayout;
        this.pager = pager;
        this.spacer = spacer;
        this.tabLayout = tabLayout;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.firstCardImage = firstCardImage;
        this.card = card;
        this.secondCardImage = secondCardImage;
        this.firstCardText = firstCardText;
        this.secondCardText = secondCardText;
    }

    /**
     * Checks twelve ids in declaration order. Each id is stored in id right before its lookup, so
     * when a lookup returns null the nesting falls through with that id still in place for the
     * error message.
     */
    public static ViewPagerTabsBinding bind(View view) {
        // The lookup searches the descendants of view, so view must be the layout root rather than
        // one of its children.
        int id = ResourceIds.header_image;
        ImageView headerImage = ViewBindings.findChildViewById(view, id);
        if (headerImage != null) {
            id = ResourceIds.header_layout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(view, id);
            if (headerLayout != null) {
                id = ResourceIds.pager;
                ViewPager2 pager = ViewBindings.findChildViewById(view, id);
                if (pager != null) {
                    id = ResourceIds.spacer;
                    Space spacer = ViewBindings.findChildViewById(view, id);
                    if (spacer != null) {
                        id = ResourceIds.tab_layout;
                        IxleLixTabLayout tabLayout = ViewBindings.findChildViewById(view, id);
                        if (tabLayout != null) {
                            id = ResourceIds.heading_text;
                            TextView firstTitle = ViewBindings.findChildViewById(view, id);
                            if (firstTitle != null) {
                                id = ResourceIds.second_title;
                                TextView secondTitle = ViewBindings.findChildViewById(view, id);
                                if (secondTitle != null) {
                                    id = ResourceIds.first_card_image;
                                    ImageView firstCardImage = ViewBindings.findChildViewById(view, id);
                                    if (firstCardImage != null) {
                                        id = ResourceIds.card;
                                        MaterialCardView card = ViewBindings.findChildViewById(view, id);
                                        if (card != null) {
                                            id = ResourceIds.second_card_image;
                                            ImageView secondCardImage = ViewBindings.findChildViewById(view, id);
                                            if (secondCardImage != null) {
                                                id = ResourceIds.first_card_text;
                                                TextView firstCardText = ViewBindings.findChildViewById(view, id);
                                                if (firstCardText != null) {
                                                    id = ResourceIds.second_card_text;
                                                    TextView secondCardText = ViewBindings.findChildViewById(view, id);
                                                    if (secondCardText != null) {
                                                        // The cast throws ClassCastException when the root
                                                        // is not a FrameLayout, even if all twelve children
                                                        // resolved.
                                                        return new ViewPagerTabsBinding((FrameLayout) view,
                                                                headerImage, headerLayout,
                                                                pager, spacer,
                                                                tabLayout, firstTitle,
                                                                secondTitle, firstCardImage,
                                                                card, secondCardImage,
                                                                firstCardText, secondCardText);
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
        // Example: if header_image, header_layout and pager resolve but spacer does not, id is
        // spacer, and the message carries its full resource name.
        String name = view.getResources().getResourceName(id);
        // Throwing here keeps bind from ever returning a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Returns the same FrameLayout that bind received.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
