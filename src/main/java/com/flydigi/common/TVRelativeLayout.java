/*
 * A RelativeLayout subclass with only the constructors for code and XML inflation; it adds no
 * behaviour.
 */
package com.flydigi.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TVRelativeLayout extends RelativeLayout {

    public TVRelativeLayout(Context context) {
        super(context);
    }

    public TVRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
