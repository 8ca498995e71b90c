/*
 * Shows the storage folders from GameDataManager in a focusable list. refresh asks the activity
 * for get_local_storage, and showLocations pushes the stored folders into the adapter. Click,
 * focus and key handling sit in separate listener classes that are given this fragment.
 */
package com.game.motionelf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.LocationListAdapter;
import com.game.motionelf.data.GameDataManager;

/**
 * The manager page's storage locations (get_local_storage); a click picks where downloads go.
 */
public class FragmentGMLocation extends BaseGameFragment {
    /**
     * The list has a single page.
     */
    int pageIndex = 0;
    private LocationListAdapter adapter = null;

    public LocationListAdapter getAdapter() {
        return adapter;
    }

    public void refresh() {
        ActivityMotionelf.getInstance().sendRequest("get_local_storage", null);
    }

    void showLocations() {
        // adapter is null before onCreateView, so a call made earlier does nothing.
        if (adapter != null) {
            adapter.setItems(GameDataManager.getInstance().getLocalStorage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gm_location, container, false);
        ListView list = (ListView) v.findViewById(R.id.lv_location);
        adapter = new LocationListAdapter(getActivity(), new FragmentGMLocationClickListener(this),
                new FragmentGMLocationFocusListener(this), new FragmentGMLocationKeyListener(this));
        // Lets views inside a row take focus, so the focus and key listeners on them receive D-pad
        // events.
        list.setItemsCanFocus(true);
        list.setAdapter(adapter);
        // Shows the folders already stored right away, before the new answer arrives.
        showLocations();
        refresh();
        return v;
    }
}
