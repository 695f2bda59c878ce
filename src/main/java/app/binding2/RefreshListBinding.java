/*
 * Binds the refresh_list layout to a holder of nine required views under a ConstraintLayout root.
 * These include a header row, image, RecyclerView, button, a message icon and text, a footer row
 * and a swipe-refresh container. inflate creates the tree and hands it to bind. bind checks each
 * child in a fixed sequence and throws at the first absent one, naming its id. Every field of the
 * result is non-null, because any null lookup ends in the exception.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.SwipeRefreshLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class RefreshListBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Text view found under refresh_title.
     */
    public final TextView title;

    public final LinearLayout header;

    public final ImageView image;

    public final RecyclerView list;

    public final Button button;

    public final ImageView icon;

    /**
     * Text view found under the message id, paired with the icon from message_icon.
     */
    public final TextView message;

    public final LinearLayout footer;

    /**
     * The swipe-refresh container is looked up like the other children, so it must sit below the
     * root rather than be the root.
     */
    public final SwipeRefreshLayout refreshLayout;

    private RefreshListBinding(ConstraintLayout root, TextView title, LinearLayout header,
            ImageView image, RecyclerView list, Button button, ImageView icon, TextView message,
            LinearLayout footer, SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.title = title;
        this.header = header;
        this.image = image;
        this.list = list;
        this.button = button;
        this.icon = icon;
        this.message = message;
        this.footer = footer;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RefreshListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only provides layout params during inflation; when attachToParent is true the
     * root is added to it afterwards, which needs a non-null parent.
     */
    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefreshListBinding bind(View rootView) {
        int id;
        // id is assigned before each of the nine lookups, so the message always names the lookup
        // that failed. A layout missing only the refresh layout gets past the first eight checks
        // before failing.
        missingId: {
            id = ResourceIds.refresh_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ResourceIds.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = ResourceIds.refresh_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = ResourceIds.refresh_recycler;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // The button is a plain android.widget.Button, so a different widget class under
            // refresh_button is a type mismatch rather than a null.
            id = ResourceIds.refresh_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = ResourceIds.message_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = ResourceIds.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = ResourceIds.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            id = ResourceIds.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            // Constructor arguments follow the lookup order: title, header, image, list, button,
            // icon, message, footer, refresh layout.
            return new RefreshListBinding((ConstraintLayout) rootView, title, header, image, list,
                    button, icon, message, footer, refreshLayout);
        }
        // getResourceName throws Resources.NotFoundException instead of returning a name if the id
        // is not a defined resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
