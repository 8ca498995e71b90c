/*
 * Caches one game row's views and the MyGameItem bound last; MyGameAdapter compares that game with
 * the new one before it skips rebinding a row.
 */
package com.game.motionelf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.game.motionelf.model.MyGameItem;

public class MyGameHolder {
    final MyGameAdapter adapter;
    ImageView badgeView;
    ImageView iconView;
    TextView nameView;
    private MyGameItem game;

    public MyGameHolder(MyGameAdapter adapter) {
        this.adapter = adapter;
    }


    public MyGameItem getGame() {
        return this.game;
    }

    public void setGame(MyGameItem game) {
        this.game = game;

    }
}
