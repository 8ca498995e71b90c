/*
 * A Button subclass that adds only the constructors used from code and from XML inflation, with no
 * behaviour of its own.
 */
package com.flydigi.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TVButton extends Button {

    public TVButton(Context context) {
        super(context);
    }

    public TVButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
