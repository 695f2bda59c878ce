/*
 * Shows a horizontal row of equal-width color swatches followed by a centered close icon, and
 * animates the row in and out. setPaletteColors copies the colors and calls rebuildItems, which
 * recreates every swatch, the close icon and both the show and hide animators, so expand and
 * collapse work only after colors have been set. Tapping a new swatch plays deselect and select
 * together, reports the choice to the listener at once, and then runs a hide animation. Tapping
 * the selected swatch or the close icon only collapses. selectedIndex is shared by the click
 * handlers, createSelectAnimator and setSelectedIndex, and -1 means nothing is selected.
 */
package com.syvinor.shake.internal.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.PaletteItemView;
import com.syvinor.shake.internal.ui.base.view.ShakeIconView;
import com.syvinor.shake.internal.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaletteView extends LinearLayout {

    public interface PaletteListener {
        void onPaletteVisibilityChanged(boolean isVisible);

        void onPaletteSelected(int selectedIndex, int color);
    }

    private PaletteListener paletteListener;

    /**
     * rebuildItems keeps these two lists in step, so item i in paletteItems shows color i in
     * paletteColors.
     */
    private List paletteColors;
    private List paletteItems;

    private ImageView closeIcon;

    private int selectedIndex;

    /**
     * Show and hide are built in rebuildItems against the current swatches and close icon, so they
     * are replaced whenever the colors change. selectAnimator is rebuilt on each new selection.
     */
    private Animator showAnimator;
    private Animator hideAnimator;
    private Animator selectAnimator;

    private final int closeIconSize = (int) ViewHelper.dpToPx(getContext(), 20);

    private final int slideDistance = (int) ViewHelper.dpToPx(getContext(), 56);

    public PaletteView(Context context) {
        super(context);
        initialize();
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    public void setPaletteColors(int[] paletteColors) {
        setPaletteColors(toIntegerList(paletteColors));
    }

    private void resetItems() {
        for (PaletteItemView paletteItem : (List<PaletteItemView>) paletteItems) {
            paletteItem.reset();
        }
    }

    private void initialize() {
        paletteColors = new ArrayList();
        paletteItems = new ArrayList();

        selectedIndex = -1;

        // Padding depends on the measured width, so it is recomputed on every global layout pass
        // rather than once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updatePadding();
            }
        });
    }

    public void collapse() {
        // Repeated calls are ignored while the hide set is already running.
        if (!hideAnimator.isRunning()) {
            hideAnimator.start();
        }
    }

    public void expand() {
        if (!showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    private Animator createShowAnimator() {
        ValueAnimator rotateInAnimator = createRotateInAnimator(closeIcon);
        rotateInAnimator.setDuration(200);

        Animator fadeInAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.shake_sdk_fade_in);
        fadeInAnimator.setDuration(200);
        fadeInAnimator.setTarget(this);

        // The list is reversed so the last swatch, next to the close icon, gets delay 0 and the
        // first swatch the longest delay. Only this local copy is reversed; the field keeps its
        // order.
        List<PaletteItemView> paletteItems = new ArrayList(this.paletteItems);
        Collections.reverse(paletteItems);

        List<Animator> animators = new ArrayList();
        for (int i = 0; i < paletteItems.size(); i++) {
            PaletteItemView paletteItem = paletteItems.get(i);
            // The stagger is spread over about 66 ms using integer division. With 4 colors the
            // step is 66 / 4 = 16, giving delays 0, 16, 32, 48 and durations 200, 184, 168, 152,
            // so every swatch ends at 200 ms. With no colors the loop never runs, so the divisor
            // is never zero.
            int delay = (66 / paletteColors.size()) * i;

            Animator fadeInPaletteAnimator = paletteItem.createShowAnimator();
            fadeInPaletteAnimator.setStartDelay(delay);
            fadeInPaletteAnimator.setDuration(200 - delay);

            Animator shakeAffordanceShowAnimator = createSlideAnimator(paletteItem, slideDistance);
            shakeAffordanceShowAnimator.setStartDelay(delay);
            shakeAffordanceShowAnimator.setDuration(200 - delay);

            animators.add(fadeInPaletteAnimator);
            animators.add(shakeAffordanceShowAnimator);
        }

        animators.add(rotateInAnimator);
        animators.add(fadeInAnimator);

        AnimatorSet showAnimatorSet = new AnimatorSet();
        // Reset, visibility and the true callback run when the set starts, so the view is visible
        // for the whole fade-in.
        showAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                resetItems();

                setVisibility(VISIBLE);

                if (paletteListener != null) {
                    paletteListener.onPaletteVisibilityChanged(true);
                }
            }
        });
        showAnimatorSet.playTogether(animators);

        return showAnimatorSet;
    }

    public void setPaletteColors(List<Integer> paletteColors) {
        this.paletteColors.clear();
        this.paletteColors.addAll(paletteColors);
        rebuildItems();
    }

    private List toIntegerList(int[] array) {
        List ints = new ArrayList();
        for (int i : array) {
            ints.add(i);
        }
        return ints;
    }

    private OnClickListener createItemClickListener(final int index) {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the swatch that is already selected closes the palette without replaying
                // the selection.
                if (selectedIndex == index) {
                    collapse();
                    return;
                }

                // Taps during a running selection are dropped, so selectedIndex cannot change
                // under an animation that already captured the previous index.
                if (selectAnimator != null && selectAnimator.isRunning()) {
                    return;
                }

                // The animator is created before selectedIndex is updated, because
                // createSelectAnimator reads the old index to find the swatch to deselect.
                selectAnimator = createSelectAnimator(index);
                selectAnimator.start();

                selectedIndex = index;

                // The listener hears the choice right away, before the select and hide animations
                // have finished.
                if (paletteListener != null) {
                    paletteListener.onPaletteSelected(selectedIndex, (int) paletteColors.get(selectedIndex));
                }
            }
        };
    }

    /**
     * When the animation ends the view is GONE, and the listener gets false on every hide.
     */
    private Animator createHideAnimator() {
        // Rotates the close icon from 90 back to 0 degrees while the inflated fade-out runs on
        // this view, both lasting 200 ms.
        ValueAnimator rotateOutAnimator = createRotateOutAnimator(closeIcon);
        rotateOutAnimator.setDuration(200);

        // The inflated resource is cast to AnimatorSet, so shake_sdk_fade_out must have a set at
        // its root, or this line throws ClassCastException.
        AnimatorSet hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.shake_sdk_fade_out);
        hideAnimator.setDuration(200);
        hideAnimator.setTarget(this);

        List<Animator> animators = new ArrayList();
        animators.add(rotateOutAnimator);
        animators.add(hideAnimator);

        AnimatorSet hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.playTogether(animators);
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                setVisibility(GONE);

                if (paletteListener != null) {
                    paletteListener.onPaletteVisibilityChanged(false);
                }
            }
        });

        return hideAnimatorSet;
    }

    private ValueAnimator createRotateOutAnimator(final ImageView icon) {
        ValueAnimator animator = ValueAnimator.ofInt(90, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                icon.setRotation(animatedValue);
            }
        });
        return animator;

    }

    private ValueAnimator createRotateInAnimator(final ImageView icon) {
        ValueAnimator animator = ValueAnimator.ofInt(0, 90);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                icon.setRotation(animatedValue);
            }
        });
        return animator;
    }

    private ValueAnimator createSlideAnimator(final PaletteItemView itemView, int distance) {
        // The animation starts at -distance, so the swatch begins with a negative right margin and
        // settles at 0. The params are set again on every frame so that each change triggers a new
        // layout.
        ValueAnimator animator = ValueAnimator.ofInt(-distance, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
                layoutParams.rightMargin = value;
                itemView.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private Animator createSelectAnimator(int index) {
        List<Animator> animators = new ArrayList();
        // The deselect animation is added only when a swatch was already picked. Deselect and
        // select play together, and the hide set starts only after both end.
        if (selectedIndex > -1) {
            animators.add(((PaletteItemView) paletteItems.get(selectedIndex)).createDeselectAnimator());
        }
        animators.add(((PaletteItemView) paletteItems.get(index)).createSelectAnimator());

        AnimatorSet selectAnimator = new AnimatorSet();
        selectAnimator.playTogether(animators);

        // A fresh hide set is built for each selection instead of reusing the hideAnimator field,
        // so the running check in collapse does not see this one.
        Animator hideAnimator = createHideAnimator();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(hideAnimator).after(selectAnimator);
        return animatorSet;
    }

    private void rebuildItems() {
        // Views, items and selection are cleared together so the index each click listener
        // captures at creation matches its place in paletteItems.
        removeAllViews();
        paletteItems.clear();
        selectedIndex = -1;

        for (int i = 0; i < paletteColors.size(); i++) {
            PaletteItemView itemView = new PaletteItemView(getContext());

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            itemView.setLayoutParams(params);
            itemView.setColor((int) paletteColors.get(i));
            itemView.setOnClickListener(createItemClickListener(i));

            addView(itemView);

            paletteItems.add(itemView);
        }

        RelativeLayout.LayoutParams closeIconParams = new RelativeLayout.LayoutParams(closeIconSize, closeIconSize);
        closeIconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The icon is created before the animators below, because the show and hide sets capture
        // closeIcon when they are built.
        closeIcon = new ShakeIconView(getContext());
        closeIcon.setLayoutParams(closeIconParams);
        closeIcon.setImageResource(R.drawable.shake_sdk_ic_x);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                collapse();
            }
        });

        hideAnimator = createHideAnimator();
        showAnimator = createShowAnimator();

        // Wrapping the icon in a slot of weight 1 lets CENTER_IN_PARENT center the fixed-size icon
        // within a full swatch width.
        RelativeLayout closeIconParent = new RelativeLayout(getContext());
        closeIconParent.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        closeIconParent.addView(closeIcon);

        addView(closeIconParent);
    }

    private void updatePadding() {
        int itemCount = paletteColors.size() + 1; // +1 because of the close button
        // Each side gets half a slot of horizontal padding. For example, width 600 with 3 colors
        // gives 600 / 4 / 2 = 75 px on the left and on the right.
        setPadding(getWidth() / itemCount / 2, 0, getWidth() / itemCount / 2, 0);
    }

    public List<Integer> getPaletteColor() {
        // Returns the internal list itself, so edits made through it change the colors reported to
        // the listener without rebuilding the swatches.
        return paletteColors;
    }

    public PaletteListener getPaletteListener() {
        return paletteListener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setPaletteListener(PaletteListener paletteListener) {
        this.paletteListener = paletteListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Switches the selection without animating or collapsing. The new index must lie within
        // paletteItems, and the listener is notified just as on a tap.
        if (this.selectedIndex > -1) {
            ((PaletteItemView) paletteItems.get(this.selectedIndex)).deselect();
        }

        ((PaletteItemView) paletteItems.get(selectedIndex)).select();
        this.selectedIndex = selectedIndex;

        if (paletteListener != null) {
            paletteListener.onPaletteSelected(selectedIndex, (int) paletteColors.get(selectedIndex));
        }
    }

}
