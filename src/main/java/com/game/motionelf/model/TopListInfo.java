/*
 * Stores the given list without copying it, so changes made through getItems also show in the
 * caller's list.
 */
package com.game.motionelf.model;

import java.util.ArrayList;

/**
 * The server's top lists (get_top_list), a list of TopListItem.
 */
public class TopListInfo {
    private ArrayList<TopListItem> items;

    public TopListInfo(ArrayList<TopListItem> items) {
        this.items = items;
    }

    public ArrayList<TopListItem> getItems() {
        return items;
    }
}
