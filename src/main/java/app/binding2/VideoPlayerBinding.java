/*
 * Binds the video_player layout to its single child, a media3 PlayerView, under a ConstraintLayout
 * root. inflate builds the tree and delegates to bind. bind finds the player by ID and either
 * returns the holder or throws a NullPointerException naming the missing ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the {@code video_player} layout.
 */
public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only child held. Player setup and lifecycle are left to whoever owns this binding.
     */
    @NonNull
    public final PlayerView playerView;

    private VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced off so bind gets the layout root. The parent only shapes layout params.
        View root = inflater.inflate(LayoutRes.video_player, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.player_view;
            // The lookup covers the root's descendants but not the root itself. A view of another
            // class under this ID raises ClassCastException.
            PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // Requires the layout's top element to be a ConstraintLayout.
            return new VideoPlayerBinding((ConstraintLayout) rootView, playerView);
        }
        // With a single lookup, the only way to reach here is a missing player view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
