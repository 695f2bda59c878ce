/*
 * Binds the image_text layout to a holder of one image and one text view under a ConstraintLayout
 * root. inflate creates the tree and calls bind. bind looks up the two children by id and throws
 * with the resource name of the first that is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ImageTextBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView image;

    public final TextView text;

    private ImageTextBinding(ConstraintLayout root, ImageView image, TextView text) {
        this.root = root;
        this.image = image;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ImageTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach off so the parent only supplies layout params. The root is then added
     * by hand when attachToParent is true, which needs a non-null parent.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTextBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup skip to the throw, with id still set to that
        // lookup's resource id.
        missingId: {
            id = ResourceIds.text_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // The text field is found under the subtitle id, so a layout without that id fails
            // here even if it has some other text view.
            id = ResourceIds.subtitle;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            return new ImageTextBinding((ConstraintLayout) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
