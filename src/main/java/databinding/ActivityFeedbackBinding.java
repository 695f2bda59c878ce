/*
 * Gives typed references to the views of the activity_feedback layout. Both inflate overloads end
 * in bind. bind fetches every child through require, which throws a NullPointerException naming
 * the first missing ID. The toolbar child is wrapped in its own ToolbarBinding, so its inner views
 * are checked too. All fields are final and set once by the private constructor, so a binding only
 * ever reflects the tree it was bound to.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding2.ToolbarBinding;
import com.ixlelix.android.R;
import com.ixlelix.components.ComponentButton;
import com.ixlelix.components.IxleLixImageUploadView;
import com.ixlelix.components.inputfield.IxleLixInputField;

/**
 * Binding of FeedbackActivity's layout (activity_feedback): the toolbar, the rental summary, the
 * guest email and description fields, the two info links, the upload caption, the four image
 * upload slots and the submit button.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * This is the root that bind received, cast to LinearLayout, and it is what getRoot returns.
     */
    private final LinearLayout rootView;
    /**
     * This is a nested binding over the included toolbar view, built by ToolbarBinding.bind,
     * rather than a raw view.
     */
    public final ToolbarBinding toolbar;
    public final LinearLayout reservationContainer;
    public final ImageView ivThumbnail;
    public final TextView reservationDate;
    public final TextView reservationAddress;
    public final IxleLixInputField guestEmail;
    public final IxleLixInputField descriptionInput;
    public final TextView alternativeParkingInfo;
    public final TextView locationOfIssueInfo;
    public final TextView uploadCaption;
    /**
     * The four upload slots are separate fields, not a list. Adding a slot means adding a field, a
     * constructor parameter and a lookup in bind, all in matching order.
     */
    public final IxleLixImageUploadView imageUpload1;
    public final IxleLixImageUploadView imageUpload2;
    public final IxleLixImageUploadView imageUpload3;
    public final IxleLixImageUploadView imageUpload4;
    public final ComponentButton submitButton;

    /**
     * The parameter order here must match the argument order in bind. All parameters share view
     * types such as TextView, so a swap would still compile but would bind the wrong views.
     */
    private ActivityFeedbackBinding(LinearLayout rootView, ToolbarBinding toolbar,
            LinearLayout reservationContainer, ImageView ivThumbnail, TextView reservationDate,
            TextView reservationAddress, IxleLixInputField guestEmail,
            IxleLixInputField descriptionInput, TextView alternativeParkingInfo,
            TextView locationOfIssueInfo, TextView uploadCaption,
            IxleLixImageUploadView imageUpload1, IxleLixImageUploadView imageUpload2,
            IxleLixImageUploadView imageUpload3, IxleLixImageUploadView imageUpload4,
            ComponentButton submitButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.reservationContainer = reservationContainer;
        this.ivThumbnail = ivThumbnail;
        this.reservationDate = reservationDate;
        this.reservationAddress = reservationAddress;
        this.guestEmail = guestEmail;
        this.descriptionInput = descriptionInput;
        this.alternativeParkingInfo = alternativeParkingInfo;
        this.locationOfIssueInfo = locationOfIssueInfo;
        this.uploadCaption = uploadCaption;
        this.imageUpload1 = imageUpload1;
        this.imageUpload2 = imageUpload2;
        this.imageUpload3 = imageUpload3;
        this.imageUpload4 = imageUpload4;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the root's layout_ attributes have no container to
     * be resolved against.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes attachToRoot false, and the root is added by hand only when
     * attachToParent is true. In that case parent must be non-null, because addView is called on
     * it.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent here lets the inflater build layout parameters for the root even when it
        // is not attached.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * bind uses this shared lookup for every child. T is inferred from the constructor parameter
     * each result feeds, so a view of the wrong class fails with a ClassCastException at the call
     * site. A missing ID fails here, and the message carries its full resource name.
     */
    private static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    /**
     * The cast assumes the layout's root is a LinearLayout. The lookups run left to right, so the
     * first missing ID in this list is the one reported.
     */
    public static ActivityFeedbackBinding bind(View rootView) {
        return new ActivityFeedbackBinding((LinearLayout) rootView,
                ToolbarBinding.bind(require(rootView, R.id.toolbar)),
                require(rootView, R.id.reservation_container), require(rootView, R.id.iv_thumbnail),
                require(rootView, R.id.reservation_date), require(rootView, R.id.reservation_address),
                require(rootView, R.id.guest_email), require(rootView, R.id.description_input),
                require(rootView, R.id.alternative_parking_info),
                require(rootView, R.id.location_of_issue_info), require(rootView, R.id.upload_caption),
                require(rootView, R.id.image_upload1), require(rootView, R.id.image_upload2),
                require(rootView, R.id.image_upload3), require(rootView, R.id.image_upload4),
                require(rootView, R.id.submit_button));
    }
}
