package com.game.motionelf.model;

/**
 * Holds the name of one game center entry, set once at construction.
 */
public class GameCenterItem {
    private String name;

    public GameCenterItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
