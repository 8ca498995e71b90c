/*
 * Keeps a grid cell's position, game and parent grid so key handling can move focus by whole rows.
 * COLUMNS must match the grid's real column count, or up and down land on the wrong cell.
 */
package com.game.motionelf.adapter;

import android.view.ViewGroup;

import com.common.util.FocusHelper;
import com.game.motionelf.model.MyGameItem;

/**
 * One cell of the manager page's install grid, kept in the cell's tag. type 0 is an installed
 * game, 1 a game of the server that is not installed yet.
 */
public class GameInstallHolder {
    public static final int COLUMNS = 4;
    public int type;
    private int position;
    private MyGameItem game;
    private ViewGroup grid;

    public GameInstallHolder(ViewGroup grid, int type, int position, MyGameItem game) {
        this.grid = grid;
        this.type = type;
        this.position = position;
        this.game = game;
    }

    public int getPosition() {
        return position;
    }

    public MyGameItem getGame() {
        return game;
    }

    /**
     * Moves focus one row up (0) or down (1). Up from the first row is left to the default search
     * (the title above); down past the last row goes to the last cell, so focus stays in the grid.
     */
    public boolean moveFocus(int direction) {
        // Any direction other than 0 counts as down. With 4 columns, cell 5 moves up to 1 or down
        // to 9.
        int target = direction == 0 ? position - COLUMNS : position + COLUMNS;
        // Returning false lets the caller fall back to the default focus search.
        if (target < 0) {
            return false;
        }
        // Clamping sends an out-of-range target to the last child. For example, in a 7-cell grid,
        // down from cell 5 targets 9 and lands on 6.
        FocusHelper.requestFocus(grid.getChildAt(Math.min(target, grid.getChildCount() - 1)));
        return true;
    }
}
