/*
 * Pairs a storage folder path with its index in the list that LocationListAdapter builds.
 */
package com.game.motionelf.adapter;

/**
 * A storage folder of the phone; id is its place in the list.
 */
public class LocationItem {
    public int id;
    public String path;

    public LocationItem(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
