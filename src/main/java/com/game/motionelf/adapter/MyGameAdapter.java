/*
 * Turns a list of MyGameItem entries into list rows with a name and an icon, reusing inflated rows
 * through a MyGameHolder kept as each row's tag. setGames copies the list, resets rowCounter and
 * asks the list to redraw. getItem and getItemId give null and 0 for every position, so row data
 * lives only in the holders. rowCounter counts repeated getView calls for position 0 so that some
 * of them can skip rebinding.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.model.MyGameItem;

import java.util.ArrayList;

public class MyGameAdapter extends BaseAdapter {
    private Context context = null;

    ArrayList<MyGameItem> games = new ArrayList<MyGameItem>();
    private LayoutInflater inflater = null;
    public  int rowCounter = 0;

    public MyGameAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setGames(ArrayList<MyGameItem> games) {
        this.games.clear();
        this.games.addAll(games);
        this.rowCounter = 0;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.games.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
        MyGameHolder holder;
        MyGameItem game;
        // A position past the list end gets no game, and its row is blanked.
        if (position < this.games.size()) {
            game = this.games.get(position);
        } else {
            game = null;
        }
        if (view != null) {
            holder = (MyGameHolder) view.getTag();
        } else {
            holder = new MyGameHolder(this);
            // Inflating without a parent means the root layout parameters from the XML are not
            // applied.
            view = this.inflater.inflate(R.layout.item_game_my, null);
            holder.iconView = ((ImageView) view.findViewById(R.id.iv_mygame_icon));
            holder.nameView = ((TextView) view.findViewById(R.id.tv_mygame_name));
            view.setTag(holder);
        }

        // counts consecutive calls for position 0
        if (position == 0) {
            this.rowCounter++;
        } else {
            // Any other position resets the count, so after calls for positions 0, 0 and 1, the
            // next call for 0 starts again at 1.
            this.rowCounter = 0;
        }
        // Binding is skipped only when the count is above 2 and a multiple of 4, for example the
        // 4th, 8th or 12th consecutive call for position 0, and the row already holds this game.
        if(this.rowCounter<=2 || this.rowCounter%4!= 0 || holder.getGame() != game){


        if (game != null) {
            holder.nameView.setText(game.name);
            // A game without an icon hides the icon view with INVISIBLE, keeping its space. The
            // icon is set as the view's background, not as its image.
            if (game.icon != null) {
                holder.iconView.setBackgroundDrawable(game.icon);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.nameView.setText("");
            holder.badgeView.setVisibility(View.INVISIBLE);
        }
        // The holder records the game even when it is null; the skip check above compares against
        // it.
        holder.setGame(game);
        }
        return view;
    }
}
