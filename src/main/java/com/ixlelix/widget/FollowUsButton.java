package com.ixlelix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixlelix.util.FontLoader;
import com.ixlelix.ixlelix.R;

/**
 * Custom-drawn social button: icon on the left with a two-line caption, Facebook or Twitter chosen
 * by an XML attribute.
 */
public class FollowUsButton extends View {

	//==================================================================================================================
	// attributes
	//==================================================================================================================

	/**
	 * Click listener configured for this view.
	 */
	private OnClickListener clickListener = new FollowUsClickListener(this);

	/**
	 * Facebook if true, Twitter if false.
	 */
	final boolean isFacebook;

	/**
	 * Bounds for button view.
	 */
	private int viewWidth;
	private int viewHeight;

	/**
	 * Pre-measured UI elements.
	 */
	private final int textWidth;
	private final int textHeight;
	private final int iconPadding;
	private final int iconSize;

	/**
	 * Text and graphics.
	 */
	private final int prefixY;
	private final int brandY;
	private final TextPaint prefixPaint;
	private final TextPaint brandPaint;
	private final String prefixText;
	private final String brandText;
	private final Bitmap icon;

	//==================================================================================================================
	// lifecycle methods
	//==================================================================================================================

	/**
	 * A "follow us" button
	 *
	 * @param context The application context.
	 */
	public FollowUsButton(Context context) {
		this(context, null);
	}

	/**
	 * A "follow us" button
	 *
	 * @param context The application context.
	 * @param attrs   The set of attributes for this view.
	 */
	public FollowUsButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * A "follow us" button
	 *
	 * @param context  The application context.
	 * @param attrs    The set of attributes for this view.
	 * @param defStyle The default style for this view.
	 */
	public FollowUsButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// --------------------------------------------------------------------------------------------------------------
		// determine if this button like-us (isFacebook) or follow-us (Twitter)

		isFacebook = attrs != null ? attrs.getAttributeBooleanValue(null, "isFacebook", true) : true;

		// --------------------------------------------------------------------------------------------------------------
		// prepare graphics

		final Resources res = context.getResources();
		final float density = res.getDisplayMetrics().density;

		setClickable(true);
		setOnClickListener(clickListener);

		prefixPaint = new TextPaint();
		prefixPaint.setTextSize((int) (13 * density));
		prefixPaint.setColor(0xFFBBBBBB);
		prefixPaint.setTypeface(FontLoader.load(context, null));

		brandPaint = new TextPaint();
		brandPaint.setTextSize((int) (17 * density));
		brandPaint.setColor(0xFFFFFFFF);
		brandPaint.setTypeface(FontLoader.load(context, null));

		prefixText = isFacebook ? "Like us on" : "Follow us on";
		brandText = isFacebook ? "Facebook" : "Twitter";

		// --------------------------------------------------------------------------------------------------------------
		// pre-measure

		float brand = brandPaint.measureText(brandText);
		float prefix = prefixPaint.measureText(prefixText);
		// Combined height of both text lines, each from ascent to descent.
		float height = prefixPaint.descent() - prefixPaint.ascent() + brandPaint.descent() - brandPaint.ascent();

		// The height is truncated to whole pixels before halving.
		float halfHeight = (int) height / 2.0f;
		// Ascent is negative, so prefixY and brandY are offsets subtracted from the vertical
		// centre in onDraw to place each baseline.
		prefixY = (int) (halfHeight + prefixPaint.ascent() - prefixPaint.descent());
		brandY = (int) (prefixY + brandPaint.ascent());
		textWidth = (int) Math.max(prefix, brand);
		textHeight = (int) height;

		iconPadding = (int) (4 * density);
		// The Twitter icon is drawn larger, 30 dp against 22 dp, and text starts after it plus 4
		// dp padding.
		iconSize = isFacebook ? (int) (22 * density) : (int) (30 * density);

		// --------------------------------------------------------------------------------------------------------------
		// get icon

		icon = BitmapFactoryInstrumentation.decodeResource(res, isFacebook ? R.drawable.fb_icon : R.drawable.twitter_icon);
	}

	/**
	 * Report the icon and text size, then cache the size of view for fast drawing.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(iconSize + iconPadding + textWidth, widthMeasureSpec),
				resolveSize(Math.max(iconSize, textHeight), heightMeasureSpec));
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
	}

	//==================================================================================================================
	// drawing
	//==================================================================================================================

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// --------------------------------------------------------------------------------------------------------------
		// draw icon at left

		canvas.drawBitmap(icon, 0, (viewHeight - iconSize) / 2, null);

		// --------------------------------------------------------------------------------------------------------------
		// draw each line of text

		final int prefixX = iconSize + iconPadding;
		canvas.drawText(prefixText, prefixX, (int) (viewHeight / 2 - prefixY), prefixPaint);
		canvas.drawText(brandText, prefixX, (int) (viewHeight / 2 - brandY), brandPaint);
	}

}
