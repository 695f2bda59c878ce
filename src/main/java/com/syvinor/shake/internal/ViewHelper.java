/*
 * Static view utilities for labelling touch targets and deciding whether a view can be seen.
 * getTouchTarget picks a label from the view's id resource name, then its content description,
 * then its text, then an EditText's hint, keeping the first one that is not blank. isVisibleToUser
 * chains three checks: the view is shown, its visible rectangle overlaps the screen, and isCovered
 * finds no later, fully opaque view with a background that contains it. isCovered walks the whole
 * window tree through getDescendants.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvinor.shake.internal.domain.models.TouchEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewHelper {

    public static float dpToPx(Context context, float dp) {
        // The scale is densityDpi divided by DENSITY_DEFAULT (160), so 10 dp at 480 dpi gives 10 *
        // 3 = 30 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    private static TouchEvent.PropertyType resolveType(String text, TouchEvent.PropertyType type) {
        // Blank text always gives NONE, so the reported type never names a source that produced no
        // usable label.
        if (StringUtils.isBlank(text)) {
            return TouchEvent.PropertyType.NONE;
        }
        return type;
    }

    public static Pair<TouchEvent.PropertyType, String> getTouchTarget(View view) {
        String text = null;
        TouchEvent.PropertyType type = TouchEvent.PropertyType.NONE;

        if (view.getId() != View.NO_ID) {
            // Looking up an id with no resource entry, such as one generated at runtime, can
            // throw. The exception is ignored so the next source is tried.
            try {
                text = view.getResources().getResourceEntryName(view.getId());
                type = resolveType(text, TouchEvent.PropertyType.ID);
            } catch (Exception ignore) {
            }
        }

        if (StringUtils.isBlank(text)) {
            text = view.getContentDescription() != null ? view.getContentDescription().toString() : "";
            type = resolveType(text, TouchEvent.PropertyType.CONTENT_DESCRIPTION);
        }

        if (StringUtils.isBlank(text) && view instanceof TextView) {
            text = ((TextView) view).getText().toString();
            type = resolveType(text, TouchEvent.PropertyType.TEXT);

            // The hint is consulted only for an EditText, and only when its text is blank.
            if (StringUtils.isBlank(text) && view instanceof EditText) {
                text = (((TextView) view).getHint() != null) ? ((TextView) view).getHint().toString() : "";
                type = resolveType(text, TouchEvent.PropertyType.HINT);
            }
        }

        return new Pair<>(type, text);
    }

    /**
     * Returns every descendant in depth-first pre-order, each child followed by its own subtree.
     * The view itself is left out, and a null or non-group view gives an empty list.
     */
    public static List<View> getDescendants(View view) {
        if (view == null) {
            return new ArrayList<>();
        }
        if (!(view instanceof ViewGroup)) return new ArrayList<>();

        ViewGroup viewGroup = (ViewGroup) view;
        List<View> result = new ArrayList<>();

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            result.add(child);
            result.addAll(getDescendants(child));
        }

        return result;
    }

    /**
     * Matches by id only: any view in view's subtree, including view itself, that has child's id
     * counts, not only child itself.
     */
    public static boolean containsChild(View view, View child) {
        return view.findViewById(child.getId()) != null;
    }

    public static Rect getRectRelativeTo(View view, ViewGroup parent) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // Maps view's drawing rectangle into parent's coordinates, so view must be a descendant of
        // parent.
        parent.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    public static boolean isGloballyContaining(View view, View likeChild) {
        Rect rect1 = new Rect();
        Rect rect2 = new Rect();

        // Compares visible rectangles in screen coordinates, so containment here is visual, not
        // hierarchical.
        view.getGlobalVisibleRect(rect1);
        likeChild.getGlobalVisibleRect(rect2);

        return rect1.contains(rect2);
    }

    public static int getScreenX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static int getScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static boolean isOnScreen(View view) {
        Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);

        // Uses the system display metrics, which describe the whole display rather than the app
        // window.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Rect screenRect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);

        // intersect is true only when the rectangles overlap. It also shrinks viewRect to the
        // overlap, which is not used afterwards.
        return viewRect.intersect(screenRect);
    }

    public static boolean isCovered(View view) {
        View root = view.getRootView();
        List<View> descendants = getDescendants(root);

        for (View descendant : descendants) {
            // The id test excludes view itself and its ancestors, since their subtrees contain
            // view's id.
            boolean viewIsChild = containsChild(descendant, view);
            boolean viewIsInside = isGloballyContaining(descendant, view);
            // A later pre-order position means the descendant comes after view in child order, as
            // later siblings and their subtrees do.
            boolean viewIsBefore = descendants.indexOf(descendant) > descendants.indexOf(view);
            // Only views with alpha exactly 1 and a background are treated as hiding what lies
            // beneath them.
            boolean descendantHasBackground = descendant.getAlpha() == 1 && descendant.getBackground() != null;

            if (!viewIsChild && viewIsInside && viewIsBefore && descendantHasBackground) {
                return true;
            }
        }

        return false;
    }

    public static boolean isVisibleToUser(View view) {
        // Each check runs only if the previous one passed, so the tree walk in isCovered is
        // skipped for hidden or off-screen views, and a null view returns false.
        boolean isShown = view != null && view.isShown();
        boolean isOnScreen = isShown && isOnScreen(view);
        boolean isCovered = isOnScreen && isCovered(view);

        return isShown && isOnScreen && !isCovered;
    }
}
