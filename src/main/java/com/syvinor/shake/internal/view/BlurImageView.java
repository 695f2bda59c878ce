/*
 * Lets the user rub away parts of a picture to reveal a blurred copy underneath, and keeps the
 * strokes so they can be replayed. Two full-size image views are stacked: the bottom one shows the
 * output of the blur processor, and the top one shows a mutable copy of the original bitmap. Touch
 * strokes are drawn onto that copy with a clearing paint, which makes those pixels transparent so
 * the blur shows through. setImage or clearBlurs rebuilds both layers on a posted task and then
 * redraws every stored path. The shared blurs list holds one element per move event and is
 * returned live by getBlurs.
 */
package com.syvinor.shake.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvinor.shake.internal.BitmapProcessor;
import com.syvinor.shake.internal.BlurBitmapProcessor;
import com.syvinor.shake.internal.ShakeLogger;
import com.syvinor.shake.internal.ViewHelper;

import java.util.ArrayList;

public class BlurImageView extends FrameLayout {

    private ImageView sourceImageView;
    private ImageView blurredImageView;
    private Bitmap originalBitmap;
    private Bitmap blurredBitmap;

    private Canvas blurCanvas;
    private Path path;
    private Paint paint;
    /**
     * Each element stores a snapshot of the stroke so far, and all recorded elements refer to the
     * same paint object.
     */
    final ArrayList<CanvasElement> blurs = new ArrayList<>();
    private BitmapProcessor blurStrategy;

    private float borderRadius;

    public BlurImageView(Context context) {
        super(context);
        initViews();
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setImage(Bitmap bitmap, ArrayList<CanvasElement> blurs) {
        this.originalBitmap = bitmap;

        this.blurs.clear();
        this.blurs.addAll(blurs);

        updateBlur();
    }

    private void initViews() {
        blurStrategy = new BlurBitmapProcessor(getContext());
        path = new Path();
        paint = new Paint();
        // Zero alpha and colour together with the CLEAR transfer mode make each stroke erase the
        // copy's pixels to transparent rather than paint over them.
        paint.setAlpha(0);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAntiAlias(true);
        // The width is converted from dp to pixels, but strokes are drawn in bitmap coordinates,
        // so their on-screen width depends on the bitmap's scale.
        paint.setStrokeWidth(ViewHelper.dpToPx(getContext(), 34.0F));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0);

        sourceImageView = new ImageView(getContext());
        sourceImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        sourceImageView.setAdjustViewBounds(true);

        blurredImageView = new ImageView(getContext());
        blurredImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        blurredImageView.setAdjustViewBounds(true);

        // Children draw in the order they are added, so the blurred view sits underneath and the
        // editable copy sits on top.
        addView(blurredImageView);
        addView(sourceImageView);

        applyCornerRadius();
    }

    private void updateBlur() {
        if(originalBitmap != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The copy is mutable so the canvas can erase strokes from it, while
                    // originalBitmap itself is left untouched.
                    blurredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    blurCanvas = new Canvas(blurredBitmap);
                    blurCanvas.drawBitmap(originalBitmap, 0, 0, new Paint());

                    sourceImageView.setImageBitmap(blurredBitmap);

                    Bitmap blur = blurStrategy.process(originalBitmap);

                    if (blur != null) {
                        blurredImageView.setImageBitmap(blur);

                        // Re-apply stored strokes so the blurred layer shows through them
                        for (CanvasElement element : blurs) {
                            if (element.type == CanvasElement.Type.PATH) {
                                // Only PATH elements are replayed, in the order they were
                                // recorded.
                                blurCanvas.drawPath(element.path, element.paint);
                            }
                        }
                    }
                }
            });

            // Each call installs a new listener that replaces the one before it, and the listener
            // does nothing until the posted task has created blurredBitmap.
            sourceImageView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(blurredBitmap != null) {
                        // Map view coordinates to bitmap coordinates
                        float bitmapScaleX = (float) blurredBitmap.getWidth() / getWidth();
                        float bitmapScaleY = (float) blurredBitmap.getHeight() / getHeight();

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                ShakeLogger.logDebug("Blurring...");
                                path.moveTo(event.getX() * bitmapScaleX, event.getY() * bitmapScaleY);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                path.lineTo(event.getX() * bitmapScaleX, event.getY() * bitmapScaleY);
                                // Copying the path keeps the stored element fixed as the live path
                                // keeps growing, so the list gains one entry per move event.
                                blurs.add(new CanvasElement(new Path(path), paint));
                                blurCanvas.drawPath(path, paint);
                                break;
                            case MotionEvent.ACTION_UP:
                                // Resetting the path makes the next ACTION_DOWN start a separate
                                // stroke instead of joining onto the previous one.
                                path.reset();
                                break;
                        }
                    }
                    invalidate();
                    return true;
                }
            });
        }
    }

    public void clearBlurs() {
        blurs.clear();
        // Rebuilding from originalBitmap restores an unmarked copy, because no stored paths are
        // left to replay.
        updateBlur();
    }

    public ArrayList<CanvasElement> getBlurs() {
        return blurs;
    }

    private void applyCornerRadius() {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(borderRadius);
        setBackground(shape);
        // Outline clipping rounds the corners of both child image views to the radius set on the
        // background shape, which is zero until setBorderRadius is called.
        setClipToOutline(true);
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        applyCornerRadius();
    }
}
