/*
 * A TextView subclass with only the constructors for code and XML inflation; it adds no behaviour.
 */
package com.flydigi.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TVTextView extends TextView {

    public TVTextView(Context context) {
        super(context);
    }

    public TVTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
