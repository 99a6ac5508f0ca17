package com.quaririx.deephousemusic.ypylibs.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose touches draw a ripple over its child, in the colour given by setRippleColor.
 */
public class RippleLayout extends FrameLayout {

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every instance starts with a light grey ripple until setRippleColor is called again.
        setRippleColor(Color.LTGRAY);
    }

    public void setRippleColor(int color) {
        // The white ColorDrawable is the mask, so only its opaque area bounds the ripple and its
        // colour is never drawn. The null content layer leaves the child visible under the
        // foreground.
        setForeground(new RippleDrawable(ColorStateList.valueOf(color), null, new ColorDrawable(Color.WHITE)));
    }
}
