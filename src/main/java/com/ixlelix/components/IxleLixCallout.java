/*
 * A horizontal layout built in code: an icon chosen from the CalloutType, then a subtitle that
 * takes the remaining width. setType stores the type and swaps the icon. The subtitle and the
 * icon's visibility are set separately and do not affect each other.
 */
package com.ixlelix.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import callout.CalloutType;

/**
 * The IxleLix callout: a start icon that tells the callout's type, and a subtitle.
 */
public class IxleLixCallout extends LinearLayout {
    private final ImageView startIcon;
    private final TextView subtitleView;
    private CalloutType type = CalloutType.NEUTRAL;

    public IxleLixCallout(Context context) {
        this(context, null);
    }

    public IxleLixCallout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        startIcon = new ImageView(context);
        subtitleView = new TextView(context);
        addView(startIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the subtitle fill whatever width the icon leaves.
        addView(subtitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Gives a new callout the NEUTRAL icon.
        setType(type);
    }

    public CalloutType getType() {
        return type;
    }

    public void setType(CalloutType type) {
        this.type = type;
        // Switching on a null type throws NullPointerException, so type must be non-null.
        switch (type) {
            case WARNING:
                startIcon.setImageResource(R.drawable.paymentwarningicon);
                break;
            case ERROR:
                startIcon.setImageResource(R.drawable.erroricon);
                break;
            // NEUTRAL and every type other than WARNING and ERROR get the info icon.
            default:
                startIcon.setImageResource(R.drawable.ic_info);
                break;
        }
    }

    @Nullable
    public CharSequence getSubtitle() {
        return subtitleView.getText();
    }

    public void setSubtitle(@Nullable CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setStartIconVisibility(boolean visible) {
        // GONE frees the icon's space for the subtitle.
        startIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
