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

/**
 * Finite list. getItem and getItemId carry no data, so callers read the bound game through the row
 * holder's getGame().
 */
public class MyGameAdapter extends BaseAdapter {
    private Context context = null;

    ArrayList<MyGameItem> games = new ArrayList();
    private LayoutInflater inflater = null;
    public  int rowCounter = 0;

    public MyGameAdapter(Context paramContext) {
        this.context = paramContext;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setGames(ArrayList<MyGameItem> paramArrayList) {
        this.games.clear();
        this.games.addAll(paramArrayList);
        // Restarts the position-0 run count whenever the data changes.
        this.rowCounter = 0;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.games.size();
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return 0L;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        MyGameHolder localMyGameHolder1;
        MyGameItem localMyGameItem;
        if (paramInt < this.games.size()) {
            localMyGameItem = (MyGameItem) this.games.get(paramInt);
        } else {
            localMyGameItem = null;
        }
        if (paramView != null) {
            localMyGameHolder1 = (MyGameHolder) paramView.getTag();
        } else {
            MyGameHolder localMyGameHolder2 = new MyGameHolder(this);
            paramView = this.inflater.inflate(R.layout.item_game_my, null);
            localMyGameHolder2.iconView = ((ImageView) paramView.findViewById(R.id.iv_mygame_icon));
            localMyGameHolder2.nameView = ((TextView) paramView.findViewById(R.id.tv_mygame_name));
            paramView.setTag(localMyGameHolder2);
            localMyGameHolder1 = localMyGameHolder2;
        }

        // counts consecutive calls for position 0
        if (paramInt == 0) {
            this.rowCounter++;
        } else {
            this.rowCounter = 0;
        }
        // Binding is skipped only when the count is above 2 and a multiple of 4, for example the
        // 4th, 8th or 12th consecutive call for position 0, and the row already holds this game.
        if(this.rowCounter<=2 || this.rowCounter%4!= 0 || localMyGameHolder1.getGame() != localMyGameItem){


        if (localMyGameItem != null) {
            localMyGameHolder1.nameView.setText(localMyGameItem.name);
            // A null icon hides the image with INVISIBLE, so the view keeps its space in the
            // layout.
            if (localMyGameItem.icon != null) {
                localMyGameHolder1.iconView.setBackgroundDrawable(localMyGameItem.icon);
                localMyGameHolder1.iconView.setVisibility(View.VISIBLE);
            } else {
                localMyGameHolder1.iconView.setVisibility(View.INVISIBLE);
            }
        } else {
            localMyGameHolder1.nameView.setText("");
            localMyGameHolder1.badgeView.setVisibility(View.INVISIBLE);
        }
        localMyGameHolder1.setGame(localMyGameItem);
        }
        return paramView;
    }
}
