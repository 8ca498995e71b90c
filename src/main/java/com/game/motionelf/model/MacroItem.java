package com.game.motionelf.model;

/**
 * A named macro with two drawable resource ids, one for the normal state and one for the selected
 * state. All three are fixed at construction.
 */
public class MacroItem {
    private String name;
    private int normalIconRes;
    private int selectedIconRes;

    public MacroItem(String name, int normalIconRes, int selectedIconRes) {
        this.name = name;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
    }

    public String getName() {
        return name;
    }

    public int getNormalIconRes() {
        return normalIconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }
}
