/*
 * Binds the web_view layout to a back button, a next button and a WebView, and exposes the root
 * again as container. inflate builds the tree and passes its root to bind. bind resolves the back
 * button first, then takes container directly from the root, then resolves the next button and the
 * WebView. It throws a NullPointerException naming the first missing child ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the {@code web_view} layout.
 */
public final class WebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button backButton;

    /**
     * The same object as rootView. bind fills both from one cast of the root.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final WebView webView;

    private WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
                           @NonNull ConstraintLayout container, @NonNull Button nextButton,
                           @NonNull WebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.container = container;
        this.nextButton = nextButton;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so bind receives the layout root. The parent only contributes
        // layout params.
        View root = inflater.inflate(LayoutRes.web_view, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.back_button;
            Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // Taken from the root by a cast rather than a lookup, since findChildViewById never
            // matches the root itself. A root that is not a ConstraintLayout throws
            // ClassCastException here, only after the back button has been found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ResourceIds.next_button;
            Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = ResourceIds.web_view;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // container fills both the root and container parameters, so the two fields always
            // point to the same view.
            return new WebViewBinding(container, backButton, container, nextButton, webView);
        }
        // Only the three child lookups can lead here. The container step has no null path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
