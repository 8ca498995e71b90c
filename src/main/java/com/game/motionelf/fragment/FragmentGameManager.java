/*
 * Ties the manager page together through a lazily built single instance. onCreate creates both
 * child fragments, gives them uiHandler and registers that handler with the activity. onCreateView
 * then binds three download slots to the task list. setTabButton must be called before the view is
 * created, because onCreateView, showDownloads and focusTab all read tabButton.
 */
package com.game.motionelf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.util.FocusHelper;
import com.flydigi.common.TVItemContainer;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.DownloadBinder;
import com.game.motionelf.downloader.DownloadTask;
import com.mobile.activity.help.mobile_activity_gamepad_selection;

import java.util.ArrayList;

/**
 * Manager: the device manager button, the downloads (DownloadBinder), the install grid
 * (FragmentGMInstall) and the storage locations (FragmentGMLocation). The two child pages send
 * their messages to uiHandler (FragmentGameManagerHandler).
 */
public class FragmentGameManager extends BaseGameFragment {
    private static FragmentGameManager instance = null;
    /**
     * Three fixed slots, handed to the binder in this order.
     */
    private static final int[] DOWNLOAD_IDS = {R.id.manager_download_1, R.id.manager_download_2, R.id.manager_download_3};

    View tabButton = null;
    DownloadBinder binder = null;
    FragmentGMInstall install = null;
    FragmentGMLocation location = null;
    Handler uiHandler = new FragmentGameManagerHandler(this);

    public static FragmentGameManager getInstance() {
        if (instance == null) {
            instance = new FragmentGameManager();
        }
        return instance;
    }

    public void setTabButton(View button) {
        tabButton = button;
    }

    public void refresh() {
        showDownloads();
        // Needs onCreate to have run, since install and location are null before it.
        install.refresh();
        location.refresh();
    }

    /**
     * While this page is the current one, the list is shown again every second (message 1).
     */
    void showDownloads() {
        if (binder == null) {
            return;
        }
        // Passes the live static task list, not a copy.
        binder.setItems(DownloadTask.getTasks());
        // Removing any pending message first keeps a single redraw chain; without it, each call
        // would start another once-a-second loop.
        uiHandler.removeMessages(1);
        // Once the tab is no longer activated, no new message is queued and the redraws stop by
        // themselves.
        if (tabButton.isActivated()) {
            uiHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    void openDeviceManager() {
        startActivity(new Intent(getActivity(), mobile_activity_gamepad_selection.class));
    }

    /**
     * Focus goes back up to the tab while this page is the current one.
     */
    void focusTab() {
        if (tabButton.isActivated()) {
            FocusHelper.requestFocus(tabButton);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        install = new FragmentGMInstall();
        install.setHandler(uiHandler);
        location = new FragmentGMLocation();
        location.setHandler(uiHandler);
        // Added through the child manager, so their lifecycles follow this fragment; they go into
        // the two containers of fragment_game_manager.
        getChildFragmentManager().beginTransaction().add(R.id.layout_manager_install, install)
                .add(R.id.layout_manager_location, location).commit();
        ActivityMotionelf.getInstance().registerHandler(uiHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game_manager, container, false);
        View deviceButton = v.findViewById(R.id.main_manager_device_manager);
        deviceButton.setOnClickListener(new FragmentGameManagerClickListener(this));
        // D-pad up from the device button goes to the tab; tabButton must be set by now, or this
        // line throws NullPointerException.
        deviceButton.setNextFocusUpId(tabButton.getId());
        ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
        for (int id : DOWNLOAD_IDS) {
            containers.add((TVItemContainer) v.findViewById(id));
        }
        binder = new DownloadBinder(getActivity());
        binder.setContainers(containers);
        showDownloads();
        return v;
    }
}
