/*
 * Lets a view be dragged sideways and dismissed. onTouch follows a gesture from ACTION_DOWN
 * through ACTION_MOVE to ACTION_UP or ACTION_CANCEL, using a VelocityTracker that exists only
 * during that gesture. Once a move passes the touch slop and is mostly horizontal, the listener
 * enters swiping mode and shifts and fades the view as the finger moves. On release, a drag past
 * half the width, or a fast fling in the drag direction, slides the view out; animateDismiss then
 * shrinks its height to 1, calls onDismiss and restores the view. Otherwise the view springs back.
 */
package com.ixlelix.android.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Allows the user to swipe to dismiss a view
 * Animates the dismiss action
 *
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

  /**
   * This is set once a move passes the slop test and stays true until the gesture ends. Only while
   * it is true do moves translate the view and does release consider a dismissal.
   */
  private boolean swiping;
  private float downX;
  private VelocityTracker velocityTracker;
  private final View view;
  private final long animationDuration;
  private final int touchSlop;
  /**
   * This is plus or minus touchSlop and is subtracted from the drag so the view starts from where
   * the slop was crossed instead of jumping. For example, with a slop of 8 and a 20 px drag to the
   * right, the view shifts 12 px.
   */
  private int swipeOffset;
  private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
  private final int minFlingVelocity;
  private final int maxFlingVelocity;
  /**
   * This holds the last drag distance while swiping. onTouch shifts each incoming event by it, and
   * it is cleared to 0 whenever a gesture ends.
   */
  private float translationX;
  private float downY;
  private final DismissCallback callback;

  /**
   * The callback interface used by {@link SwipeDismissTouchListener} to inform its client about a
   * successful dismissal of the view for which it was created.
   */
  public interface DismissCallback {

    /**
     * Called once the view is dismissed.
     */
    void onDismiss();
  }

  /**
   * Constructs a new swipe-to-dismiss touch listener for the given view.
   *
   * @param view     The view to make dismissable.
   * @param callback The callback to trigger when the user has indicated that she would like to
   *                 dismiss this view.
   */
  public SwipeDismissTouchListener(View view, DismissCallback callback) {

    // Making the view clickable lets its own onTouchEvent accept ACTION_DOWN, since this listener
    // returns false for down; without that, the later move and up events would not arrive.
    view.setClickable(true);
    ViewConfiguration vc = ViewConfiguration.get(view.getContext());
    touchSlop = vc.getScaledTouchSlop();
    // Sixteen times the platform minimum, so only a much faster fling counts. For example, a
    // scaled minimum of 50 px/s becomes 800 px/s.
    minFlingVelocity = vc.getScaledMinimumFlingVelocity()*16;
    maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    animationDuration = view.getContext().getResources().getInteger(
        android.R.integer.config_shortAnimTime);
    this.view = view;
    this.callback = callback;
  }

  private void animateDismiss() {

    final ViewGroup.LayoutParams lp = view.getLayoutParams();
    final int originalHeight = view.getHeight();

    ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

    // onDismiss is called first, then alpha, translation and the saved height are put back, so
    // once onDismiss returns the view looks as it did before the swipe.
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {

        callback.onDismiss();
        view.setAlpha(1f);
        view.setTranslationX(0);
        lp.height = originalHeight;
        view.setLayoutParams(lp);
      }
    });

    // Each frame writes the animated height into the shared LayoutParams and reapplies them, which
    // requests a new layout.
    animator.addUpdateListener(animation -> {
      lp.height = (Integer) animation.getAnimatedValue();
      view.setLayoutParams(lp);
    });

    animator.start();
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {

    motionEvent.offsetLocation(translationX, 0);

    // The width is re-read on every event while it is below 2, because a view that has not been
    // laid out yet reports 0.
    if (viewWidth < 2) {
      viewWidth = this.view.getWidth();
    }

    switch (motionEvent.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        // Keep track of initial point
        downX = motionEvent.getRawX();
        downY = motionEvent.getRawY();
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(motionEvent);
        break;
      }

      case MotionEvent.ACTION_UP: {
        if (velocityTracker == null) {
          break;
        }

        float deltaX = motionEvent.getRawX() - downX;
        velocityTracker.addMovement(motionEvent);
        // Passing 1000 gives velocities in pixels per second, the unit of the ViewConfiguration
        // fling limits.
        velocityTracker.computeCurrentVelocity(1000);

        float velocityX = velocityTracker.getXVelocity();
        float absVelocityX = Math.abs(velocityX);
        float absVelocityY = Math.abs(velocityTracker.getYVelocity());
        boolean dismiss = false;
        boolean dismissRight = false;
        // Drag rule: the finger must have moved more than half the width while swiping. With a
        // width of 400, |deltaX| must exceed 200; integer division means a width of 401 also needs
        // more than 200.
        if (Math.abs(deltaX) > viewWidth/2 && swiping) {
          dismiss = true;
          dismissRight = deltaX > 0;
        }
        else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
            && absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping) {
          // dismiss only if flinging in the same direction as dragging
          dismiss = velocityX < 0 == deltaX < 0;
          // The direction comes from the velocity sign, which matches the drag sign whenever
          // dismiss is true.
          dismissRight = velocityTracker.getXVelocity() > 0;
        }
        if (dismiss) {
          // dismiss
          this.view.animate()
              .translationX(dismissRight ? viewWidth : -viewWidth)
              .alpha(0)
              .setDuration(animationDuration)
              .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                  animateDismiss();
                }
              });
        }
        else if (swiping) {
          // cancel
          this.view.animate()
              .translationX(0)
              .alpha(1)
              .setDuration(animationDuration)
              .setListener(null);
        }
        // This cleanup runs whether or not anything animated, so the next ACTION_DOWN starts from
        // zeroed state with no tracker.
        velocityTracker.recycle();
        velocityTracker = null;
        translationX = 0;
        downX = 0;
        downY = 0;
        swiping = false;

        break;
      }

      // A cancelled gesture always animates back to full alpha at its place, even if swiping had
      // not started.
      case MotionEvent.ACTION_CANCEL: {
        if (velocityTracker == null) {
          break;
        }

        this.view.animate()
            .translationX(0)
            .alpha(1)
            .setDuration(animationDuration)
            .setListener(null);
        velocityTracker.recycle();
        velocityTracker = null;
        translationX = 0;
        downX = 0;
        downY = 0;
        swiping = false;
        break;
      }

      case MotionEvent.ACTION_MOVE: {
        if (velocityTracker == null) {
          break;
        }

        velocityTracker.addMovement(motionEvent);
        float deltaX = motionEvent.getRawX() - downX;
        float deltaY = motionEvent.getRawY() - downY;
        // Swiping starts when horizontal movement exceeds the slop and vertical movement is under
        // half of it. With a slop of 8 and dx of 20, a dy of 9 starts a swipe but a dy of 10 does
        // not.
        if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX)/2) {
          swiping = true;
          swipeOffset = deltaX > 0 ? touchSlop : -touchSlop;
          // This stops the parent from intercepting later moves, so a scrolling parent cannot take
          // the gesture over.
          this.view.getParent().requestDisallowInterceptTouchEvent(true);

          // Cancel listview's touch
          MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
          // A copy of the event, turned into ACTION_CANCEL with the same pointer index, is sent to
          // the view so its pressed state and pending click are dropped; the copy is recycled
          // right after.
          cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
              (motionEvent.getActionIndex()
                  << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
          this.view.onTouchEvent(cancelEvent);
          cancelEvent.recycle();
        }

        if (swiping) {
          translationX = deltaX;
          this.view.setTranslationX(deltaX - swipeOffset);
          // Alpha falls linearly and reaches 0 at half the width. With a width of 400, a 100 px
          // drag gives 1 - 200/400 = 0.5.
          this.view.setAlpha(Math.max(0f, Math.min(1f,
              1f - 2f*Math.abs(deltaX)/viewWidth)));
          // Returning true consumes the move while swiping; otherwise the method falls through to
          // false.
          return true;
        }
        break;
      }
    }
    // Returning false lets the view's own touch handling run for down, up, cancel and moves that
    // are not swipes.
    return false;
  }
}
