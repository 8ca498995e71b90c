/*
 * One titled top list. The constructor keeps the given games list as is, and getGames returns that
 * same list, so callers share it.
 */
package com.game.motionelf.model;

import java.util.ArrayList;

/**
 * One top list: its title and its games (ContainerItem).
 */
public class TopListItem {
    private String title;
    private ArrayList<ContainerItem> games;

    public TopListItem(String title, ArrayList<ContainerItem> games) {
        this.title = title;
        this.games = games;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ContainerItem> getGames() {
        return games;
    }
}
