/*
 * Gives typed, direct access to the seventeen child views of the check_box_row layout, so callers
 * never repeat findViewById lookups. A caller either inflates the layout through one of the
 * inflate methods, which always finish in bind, or passes an already inflated root straight to
 * bind. bind looks up each child by resource id in a fixed order and builds the object only when
 * every lookup succeeds. Otherwise it throws, naming the first id that was missing. After
 * construction every field is final and non-null, and getRoot hands back the ConstraintLayout the
 * lookups ran against.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Only bind can create an instance, because the constructor is private, so no instance ever holds
 * a null view reference.
 */
public final class CheckBoxRowBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the same view that bind received, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout root;

    public final TextView firstText;

    public final TextView secondText;

    public final ImageView firstImage;

    public final ComponentButton actionButton;

    public final ConstraintLayout innerLayout;

    /**
     * Filled from the title_text id rather than an id that matches the field name, so search by id
     * when matching this field to the layout.
     */
    public final TextView thirdText;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    public final ImageView fourthImage;

    public final TextView fourthText;

    public final TextView fifthText;

    public final TextView sixthText;

    public final TextView seventhText;

    public final TextView eighthText;

    public final CheckBox selectCheckBox;

    public final TextView ninthText;

    public final ConstraintLayout footerLayout;

    /**
     * Shorthand for inflating with no parent and no attaching. With a null parent the inflater has
     * no container to build layout params for the root, so the XML layout_ attributes of the root
     * element are dropped.
     */
    public static CheckBoxRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates check_box_row and binds it. The parent is passed to the inflater only so it can
     * generate fitting layout params; attaching is done separately below.
     */
    public static CheckBoxRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because an attaching inflate returns the parent
        // instead of the new root, and bind would then search the wrong view.
        View root = inflater.inflate(LayoutRes.check_box_row, parent, false);
        // Precondition: attachToParent true needs a non-null parent, or addView throws
        // NullPointerException. The one-argument inflate passes (null, false), so it always skips
        // this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so the returned object refers to views that are already
        // inside the parent's hierarchy.
        return bind(root);
    }

    /**
     * Only stores references; bind performs every null check before calling this.
     */
    private CheckBoxRowBinding(ConstraintLayout root,
            TextView firstText, TextView secondText,
            ImageView firstImage, ComponentButton actionButton,
            ConstraintLayout innerLayout, TextView thirdText,
            ImageView secondImage, ImageView thirdImage,
            ImageView fourthImage, TextView fourthText,
            TextView fifthText, TextView sixthText,
            TextView seventhText, TextView eighthText,
            CheckBox selectCheckBox, TextView ninthText,
            ConstraintLayout footerLayout) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstImage = firstImage;
        this.actionButton = actionButton;
        this.innerLayout = innerLayout;
        this.thirdText = thirdText;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.selectCheckBox = selectCheckBox;
        this.ninthText = ninthText;
        this.footerLayout = footerLayout;
    }

    /**
     * Binds an existing root whose descendants carry the expected ids. Each lookup runs only if
     * the one before it succeeded, and id is overwritten just before each lookup, so when the
     * chain stops id holds the first id that was not found.
     */
    public static CheckBoxRowBinding bind(View view) {
        // findChildViewById searches the children of the given view and their descendants, not the
        // view itself, so a root carrying this id would not match.
        int id = ResourceIds.row_first_text;
        TextView firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = ResourceIds.row_second_text;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = ResourceIds.first_image;
                ImageView firstImage = ViewBindings.findChildViewById(view, id);
                if (firstImage != null) {
                    id = ResourceIds.action_button;
                    ComponentButton actionButton = ViewBindings.findChildViewById(view, id);
                    if (actionButton != null) {
                        id = ResourceIds.inner_layout;
                        ConstraintLayout innerLayout = ViewBindings.findChildViewById(view, id);
                        if (innerLayout != null) {
                            id = ResourceIds.title_text;
                            TextView thirdText = ViewBindings.findChildViewById(view, id);
                            if (thirdText != null) {
                                id = ResourceIds.second_image;
                                ImageView secondImage = ViewBindings.findChildViewById(view, id);
                                if (secondImage != null) {
                                    id = ResourceIds.third_image;
                                    ImageView thirdImage = ViewBindings.findChildViewById(view, id);
                                    if (thirdImage != null) {
                                        id = ResourceIds.fourth_image;
                                        ImageView fourthImage = ViewBindings.findChildViewById(view, id);
                                        if (fourthImage != null) {
                                            id = ResourceIds.row_fourth_text;
                                            TextView fourthText = ViewBindings.findChildViewById(view, id);
                                            if (fourthText != null) {
                                                id = ResourceIds.fifth_text;
                                                TextView fifthText = ViewBindings.findChildViewById(view, id);
                                                if (fifthText != null) {
                                                    id = ResourceIds.sixth_text;
                                                    TextView sixthText = ViewBindings.findChildViewById(view, id);
                                                    if (sixthText != null) {
                                                        id = ResourceIds.seventh_text;
                                                        TextView seventhText = ViewBindings.findChildViewById(view, id);
                                                        if (seventhText != null) {
                                                            id = ResourceIds.eighth_text;
                                                            TextView eighthText = ViewBindings.findChildViewById(view, id);
                                                            if (eighthText != null) {
                                                                id = ResourceIds.select_check_box;
                                                                CheckBox selectCheckBox = ViewBindings.findChildViewById(view, id);
                                                                if (selectCheckBox != null) {
                                                                    id = ResourceIds.ninth_text;
                                                                    TextView ninthText = ViewBindings.findChildViewById(view, id);
                                                                    if (ninthText != null) {
                                                                        id = ResourceIds.footer_layout;
                                                                        ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, id);
                                                                        if (footerLayout != null) {
                                                                            // The cast throws ClassCastException when the root
                                                                            // is not a ConstraintLayout, even if all seventeen
                                                                            // children were found.
                                                                            return new CheckBoxRowBinding((ConstraintLayout) view,
                                                                                    firstText, secondText,
                                                                                    firstImage, actionButton,
                                                                                    innerLayout, thirdText,
                                                                                    secondImage, thirdImage,
                                                                                    fourthImage, fourthText,
                                                                                    fifthText, sixthText,
                                                                                    seventhText, eighthText,
                                                                                    selectCheckBox, ninthText,
                                                                                    footerLayout);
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
        // Reached only after some lookup returned null. Example: if row_first_text,
        // row_second_text, first_image and action_button are found but inner_layout is not, id
        // still equals inner_layout, and getResourceName turns it into its package:type/entry name
        // for the message.
        String name = view.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever receives a partly bound row.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Returns the exact view bind was given, so it is the same object the inflate methods created
     * or attached.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
