/*
 * Immutable value for one game from the server, built once with all its fields and read through
 * getters.
 */
package com.game.motionelf.model;

/**
 * A game of the server's lists: size in MB, rating in tenths (45 is 4.5).
 */
public class ContainerItem {
    /**
     * A negative id marks a blank entry, which FragmentGamePromotionClickListener will not open.
     */
    private int id;
    private String name;
    private String packageName;
    private int size;
    private int rating;
    private String iconUrl;

    /**
     * Nothing is checked: nulls and any numbers are stored exactly as given.
     */
    public ContainerItem(int id, String name, String packageName, int size, int rating, String iconUrl) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.size = size;
        this.rating = rating;
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSize() {
        return size;
    }

    public int getRating() {
        return rating;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
