/*
 * Mutable record of an installed game, with public fields that anyone may change.
 */
package com.game.motionelf.model;

import android.graphics.drawable.Drawable;

/**
 * A game installed on the phone; external is true when it is installed on external storage.
 */
public class MyGameItem {
    public String name;
    public String packageName;
    public int id;
    public Drawable icon;
    /**
     * The constructor does not set this, so it stays false until other code sets it.
     */
    public boolean external;

    public MyGameItem(String name, String packageName, int id, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.id = id;
        this.icon = icon;
    }
}
