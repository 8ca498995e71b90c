/*
 * A RelativeLayout subclass that adds only the constructors for code and XML inflation, so layouts
 * can name it as the cell type.
 */
package com.flydigi.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 列表中的一格（游戏、下载、位置等），持有者放在 tag 里
 */
public class TVItemContainer extends RelativeLayout {

    public TVItemContainer(Context context) {
        super(context);
    }

    public TVItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
