/*
 * Holds typed references to the four required child views of the cardImageText layout, whose root
 * is a CardView. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * the IDs up in a fixed order and either returns a binding holding every view or throws, naming
 * the first ID it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CardImageTextBinding implements ViewBinding {
    private final CardView cardRoot;

    public final TextView firstText;

    private CardImageTextBinding(CardView cardRoot, ImageView firstImage, ImageView secondImage, TextView firstText,
            TextView secondText) {
        this.cardRoot = cardRoot;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final TextView secondText;

    @Override
    public CardView getRoot() {
        return cardRoot;
    }

    public static CardImageTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the call returns the new root rather than the parent.
        // parent only supplies layout params, and attaching happens in the addView call below,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutRes.cardImageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardImageTextBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so leaving the labeled block without returning
        // leaves it holding the first absent ID. For example, with secondImage and cardSecondText
        // both missing, the message names secondImage.
        missingId: {
            id = ResourceIds.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage != null) {
                id = ResourceIds.secondImage;
                ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
                if (secondImage != null) {
                    id = ResourceIds.cardFirstText;
                    TextView firstText = ViewBindings.findChildViewById(rootView, id);
                    if (firstText != null) {
                        id = ResourceIds.cardSecondText;
                        TextView secondText = ViewBindings.findChildViewById(rootView, id);
                        if (secondText != null) {
                            return new CardImageTextBinding((CardView) rootView, firstImage, secondImage, firstText, secondText);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
