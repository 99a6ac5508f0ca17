package com.quaririx.deephousemusic.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round progress indicator that the premium screen's binding may hold: a plain view that draws
 * nothing; no layout shows one.
 */
public class CircularProgressBar extends View {

    public CircularProgressBar(Context context) {
        // Same as the inflation constructor, with no attributes.
        this(context, null);
    }

    /**
     * Layout inflation calls this one.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
