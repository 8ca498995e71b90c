/*
 * Hosts a three-page ViewPager (FragmentGameMine, FragmentGamePromotion, FragmentGameManager)
 * under a row of tab buttons, with a header of status icons and a clock. initViews wires the tabs'
 * focus order and listeners, builds the pages through initPages, then finds the header icons.
 * onShow and onHide run on hidden changes and on setUserVisibleHint, and they start and stop a
 * one-second Timer. updateHeader refreshes the clock and icons and runs the first-connect check.
 * Each setXState method caches the last state, so an icon image changes only when its state does.
 */
package com.game.motionelf.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.common.AppPrefs;
import com.common.util.FocusHelper;
import com.flydigi.common.TVButton;
import com.flydigi.common.TVRelativeLayout;
import com.flydigi.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.manager.ActivityFirstWeeConnect;
import com.game.motionelf.adapter.MainPagerAdapter;
import com.game.motionelf.adapter.MyGameAdapter;
import com.game.motionelf.data.GameDataManager;
import com.game.motionelf.model.ContainerItem;
import com.game.motionelf.model.MyGameItem;
import com.mobile.activity.mobile_activity_driver;
import com.motion.state.AppState;
import com.motion.state.HandleState;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

public class FragmentMainPage extends BaseGameFragment {
    public void initExtraViews(View v) {
    }

    private boolean booted = false;
    private ImageView loadingView = null;
    ViewPager pager = null;

    private TVRelativeLayout contentLayout = null;
    private TVTextView versionText = null;

    TVButton myButton = null;
    TVButton promotionButton = null;
    TVButton managerButton = null;

    View searchButton = null;
    View connectionButton = null;
    View helpButton = null;
    View communityButton = null;

    Context context = null;

    private View rootView = null;
    private View pageView = null;

    /**
     * A fragment's index in this list is both its pager position and the type that selectPage and
     * onRefresh cast it to: 0 FragmentGameMine, 1 FragmentGamePromotion, 2 FragmentGameManager.
     */
    ArrayList<Fragment> pages = new ArrayList<Fragment>();

    /**
     * Stays true until the end of the first onShow, so that call does not move focus; initViews
     * has already asked the promotion button for focus.
     */
    private boolean firstShow = true;

    Handler mainHandler = new MainPageHandler(this);

    /**
     * The tab remembered by switchToPage, showMyPage and showManagerPage, which restoreFocus
     * requests again. While it is null, restoreFocus does nothing.
     */
    private View focusedView = null;

    private View.OnFocusChangeListener focusListener = new MainPageFocusListener(this);

    private View.OnClickListener clickListener = new MainPageClickListener(this);

    public ViewPager.OnPageChangeListener pageChangeListener = new MainPagePageChangeListener(this);

    /**
     * Lets the listener classes reach the private setActiveTab.
     */
    static void highlightTab(FragmentMainPage page, View view) {
        page.setActiveTab(view);
    }

    /**
     * Order matters here. The three tab buttons must be found before initPages, because each page
     * receives its tab button through setTabButton. The header icons are found only after the
     * pages exist, and the setXState methods skip their work while an icon is still null.
     */
    private void initViews(View v) {
        initExtraViews(v);

        versionText = (TVTextView) v.findViewById(R.id.tv_gm_name);
        versionText.setText("V" + AppPrefs.getVersionName(context));

        loadingView = (ImageView) v.findViewById(R.id.iv_loading);
        pager = (ViewPager) v.findViewById(R.id.vp_main_page);

        contentLayout = (TVRelativeLayout) v.findViewById(R.id.layout_content);

        promotionButton = (TVButton) v.findViewById(R.id.btn_main_page_promotion);
        promotionButton.setOnKeyListener(new PromotionButtonKeyListener(this));


        promotionButton.requestFocus();

        myButton = (TVButton) v.findViewById(R.id.btn_main_page_my);

        managerButton = (TVButton) v.findViewById(R.id.btn_main_page_manager);
        // Down from the manager tab goes to this view id rather than to the nearest view found by
        // default.
        managerButton.setNextFocusDownId(R.id.main_manager_device_manager);

        searchButton = v.findViewById(R.id.btn_main_search);
        connectionButton = v.findViewById(R.id.btn_main_connection);
        helpButton = v.findViewById(R.id.btn_main_help);
        communityButton = v.findViewById(R.id.btn_main_community);

        // Tab row order is my, promotion, manager. This matches the indices returned by tabIndex
        // and used by selectPage.
        myButton.setNextFocusRightId(promotionButton.getId());

        myButton.setOnKeyListener(new MyButtonKeyListener(this));

        promotionButton.setNextFocusLeftId(myButton.getId());
        promotionButton.setNextFocusRightId(managerButton.getId());

        managerButton.setNextFocusLeftId(promotionButton.getId());

        managerButton.setOnKeyListener(new ManagerButtonKeyListener(this));

        promotionButton.setOnFocusChangeListener(focusListener);
        promotionButton.setOnClickListener(clickListener);

        myButton.setOnFocusChangeListener(focusListener);
        myButton.setOnClickListener(clickListener);

        managerButton.setOnFocusChangeListener(focusListener);
        managerButton.setOnClickListener(clickListener);

        searchButton.setOnClickListener(clickListener);
        connectionButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);
        communityButton.setOnClickListener(clickListener);

        initPages();


        initHeaderViews(v);

        // The first-connect flags are read again each time the view is built; until then both are
        // false, so checkWeeFirstConnect does nothing.
        weeFirstConnect = AppPrefs.isWeeFirstConnect(context);
        driverFirstCheck = AppPrefs.isDriverFirstCheck(context);
    }

    /**
     * Activates exactly one of the three tabs. Any other view leaves all three states unchanged.
     */
    private void setActiveTab(View v) {
        if (v == promotionButton) {
            promotionButton.setActivated(true);
            myButton.setActivated(false);
            managerButton.setActivated(false);
        } else if (v == myButton) {
            promotionButton.setActivated(false);
            myButton.setActivated(true);
            managerButton.setActivated(false);
        } else if (v == managerButton) {
            promotionButton.setActivated(false);
            myButton.setActivated(false);
            managerButton.setActivated(true);
        }
    }

    /**
     * Refreshes the page fragment, scrolls to it with animation, then marks its tab. Indices
     * outside 0 to 2 do nothing. Positions must match the order in initPages, or the cast throws
     * ClassCastException.
     */
    final void selectPage(int index) {
        if (index == 0) {
            ((FragmentGameMine) pages.get(index)).refresh();
            pager.setCurrentItem(0, true);
            setActiveTab(myButton);
        } else if (index == 1) {
            ((FragmentGamePromotion) pages.get(index)).refresh();
            pager.setCurrentItem(1, true);
            setActiveTab(promotionButton);
        } else if (index == 2) {
            ((FragmentGameManager) pages.get(index)).refresh();
            pager.setCurrentItem(2, true);
            setActiveTab(managerButton);
        }
    }

    /**
     * checkWeeFirstConnect passes 1 from its handle branch and 0 from its device branch.
     */
    private void startWeeConnect(int type) {
        Intent intent = new Intent(context, ActivityFirstWeeConnect.class);
        intent.putExtra("type", type);
        ActivityMotionelf.getInstance().startActivity(intent);
    }

    private View getFocusedView() {
        return focusedView;
    }

    private void initPages() {
        // The list is cleared first because initViews, and so this method, runs again whenever the
        // view is rebuilt after onDestroyView.
        pages.clear();
        FragmentGameMine fragmentGameMine = FragmentGameMine.getInstance();
        pages.add(fragmentGameMine);
        fragmentGameMine.setHandler(mainHandler);
        fragmentGameMine.setTabButton(myButton);

        FragmentGamePromotion fragmentGamePromotion = FragmentGamePromotion.getInstance();
        pages.add(fragmentGamePromotion);
        fragmentGamePromotion.setHandler(mainHandler);
        fragmentGamePromotion.setTabButton(promotionButton);

        FragmentGameManager fragmentGameManager = FragmentGameManager.getInstance();
        pages.add(fragmentGameManager);
        fragmentGameManager.setHandler(mainHandler);
        fragmentGameManager.setTabButton(managerButton);

        pager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), pages));
        pager.setOnPageChangeListener(pageChangeListener);
        // A limit of 4 is above the page count, so all three pages stay alive while swiping.
        pager.setOffscreenPageLimit(4);
        // The pager always starts on the promotion page.
        selectPage(1);
    }

    Handler timeHandler = new MainPageTimeHandler(this);

    /**
     * Cleared just before a first-connect screen starts, so the screen opens at most once per view
     * build.
     */
    private boolean weeFirstConnect = false;
    private boolean driverFirstCheck = false;
    /**
     * Counts the calls that pass the ready check; the connection checks run only on every fourth
     * one.
     */
    private int weeRetryCount = 0;

    // 每隔几次检查一次，条件满足时打开首次连接页面
    private void checkWeeFirstConnect() {
        // While the driver-check preference holds, each call only reads it again. The connection
        // checks begin on the first call after it reads false.
        if (driverFirstCheck) {
            driverFirstCheck = AppPrefs.isDriverFirstCheck(context);
            return;
        }
        if (weeFirstConnect && isActivityReady()) {
            weeRetryCount++;
            // Calls 1 to 3 only raise the count. On call 4 the count reaches 4, goes back to 0 and
            // the checks run. If they fail, weeFirstConnect stays true and the next try comes four
            // calls later.
            if (weeRetryCount > 3) {
                weeRetryCount = 0;
                // A handle that is connected with status 1 sends the check down the handle branch
                // only. The device branch is tried only when that condition is false, even if the
                // handle branch's inner checks fail.
                if (HandleState.connection > 0 && HandleState.status == 1) {
                    if (HandleState.mode == 1 && HandleState.handleName.toLowerCase().contains("wee")) {
                        if (GameDataManager.getInstance().getHandleList().size() > 0) {
                            weeFirstConnect = false;
                            startWeeConnect(1);
                        }
                    }
                } else if (AppState.connected) {
                    if (AppState.deviceName.toLowerCase().contains("wee") && GameDataManager.getInstance().getDeviceList().size() > 0) {
                        weeFirstConnect = false;
                        startWeeConnect(0);
                    }
                }
            }
        }
    }

    @Override
    public void onShow() {

        // Posted on every show while the preference holds; the guide runnable runs 2000 ms later
        // on mainHandler.
        if (AppPrefs.isDriverFirstCheck(context)) {
            mainHandler.postDelayed(new MainPageGuideRunnable(this), 2000);

        }
        if (visitState == 1) {
            restoreFocus();
        } else {
            // A later show without visitState 1 puts focus back on the promotion tab.
            if (!firstShow) {
                FocusHelper.requestFocus(promotionButton);
            }
        }
        if (ActivityMotionelf.getInstance() != null)
            ActivityMotionelf.getInstance().registerHandler(mainHandler);

        refreshCurrentPage();
        startTimeUpdate();
        firstShow = false;
    }

    /**
     * Keys on a tab button: left and right move along the tab row (null: the row ends there), down
     * moves into the current page.
     */
    boolean moveFocus(KeyEvent event, View left, View right) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // A missing neighbour consumes the key, so focus stays at the end of the row.
                // Otherwise the requestFocus result decides whether the key is consumed.
                return left == null || left.requestFocus();
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return right == null || right.requestFocus();
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down focuses the current page fragment's root view. A page without a view
                // returns false, and default navigation runs.
                View page = pages.get(pager.getCurrentItem()).getView();
                return page != null && page.requestFocus();
        }
        return false;
    }

    int tabIndex(View tab) {
        // Any view other than the my and manager tabs maps to 1; for example, the search button
        // gives 1.
        return tab == myButton ? 0 : tab == managerButton ? 2 : 1;
    }

    void openDriver(boolean scan) {
        Intent intent = new Intent(context, mobile_activity_driver.class);
        if (scan) {
            // The extra is the string "true", not a boolean.
            intent.putExtra("scan", "true");
        }
        context.startActivity(intent);
    }

    /**
     * True from the search button until the server's get_search_game answer is shown.
     */
    boolean searching = false;

    void openSearch() {
        searching = true;
        ActivityMotionelf.getInstance().sendRequest("get_search_game", null);
    }

    /**
     * Shows the games of an answer with code 0; any other code gets the empty-result message.
     */
    void showSearchResult(int code) {
        searching = false;
        ArrayList<MyGameItem> games = new ArrayList<MyGameItem>();
        // Entries are converted in list order, so a dialog row index is also an index into
        // getSearchGames, which openSearchResult relies on.
        for (ContainerItem game : GameDataManager.getInstance().getSearchGames()) {
            games.add(new MyGameItem(game.getName(), game.getPackageName(), game.getId(), null));
        }
        // An empty list shows the empty-result message even when the code is 0.
        if (games.isEmpty() || code != 0) {
            Toast.makeText(context, R.string.str_main_search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        MyGameAdapter adapter = new MyGameAdapter(context);
        adapter.setGames(games);
        new AlertDialog.Builder(context).setTitle(R.string.str_main_search)
                .setAdapter(adapter, new MainPageSearchClickListener(this)).show();
    }

    void openSearchResult(int index) {
        // The index is valid only while the search list still holds the entries the dialog was
        // built from.
        ActivityMotionelf.getInstance().openOrInstall(GameDataManager.getInstance().getSearchGames().get(index));
    }

    /**
     * Jumps without animation and only records the tab for restoreFocus. Unlike selectPage, it
     * neither refreshes the page, focuses the tab nor activates it. Other indices do nothing.
     */
    public void switchToPage(int index) {
        if (index == 1) {
            setCurrentPage(1);
            setFocusedView(promotionButton);
        } else if (index == 0) {
            setCurrentPage(0);
            setFocusedView(myButton);
        } else if (index == 2) {
            setCurrentPage(2);
            setFocusedView(managerButton);
        }
    }

    @Override
    public void onHide() {
        stopTimeUpdate();
    }

    public void setFocusedView(View view) {
        focusedView = view;
    }

    public void setCurrentPage(int index) {
        pager.setCurrentItem(index, false);
    }

    @Override
    public void onRefresh() {
        // Forwards only to position 1, and only when the list holds at least two pages.
        if (pages.size() > 1) {
            ((FragmentGamePromotion) pages.get(1)).onRefresh();
        }
    }

    public void setDeviceState(int state) {
        // Does nothing until initHeaderViews has found the icon. A state other than 0 or 1 changes
        // no image but is still cached.
        if (deviceIcon != null) {
            if (deviceState != state) {
                if (state == 0) {
                    this.deviceIcon.setBackgroundResource(R.drawable.main_icon_device_off);
                } else if (state == 1) {
                    this.deviceIcon.setBackgroundResource(R.drawable.main_icon_device_on);
                }
                deviceState = state;
            }
        }
    }

    private ImageView loginIcon = null;
    private ImageView deviceIcon = null;
    private ImageView handleIcon = null;
    private ImageView wifiIcon = null;
    private ImageView bluetoothIcon = null;
    private TVTextView timeText = null;

    /**
     * -1 matches no state that updateHeader passes, so the first call always sets an image.
     */
    private int loginState = -1;
    private int deviceState = -1;
    private int bluetoothState = -1;
    private int handleState = -1;
    private int wifiState = -1;

    public void initHeaderViews(View v) {
        timeText = (TVTextView) v.findViewById(R.id.tv_main_header_time);

        loginIcon = (ImageView) v.findViewById(R.id.main_header_login);
        deviceIcon = (ImageView) v.findViewById(R.id.main_header_device);
        handleIcon = (ImageView) v.findViewById(R.id.main_header_handle);
        wifiIcon = (ImageView) v.findViewById(R.id.main_header_wifi);
        bluetoothIcon = (ImageView) v.findViewById(R.id.main_header_bluetooth);
    }

    public void restoreFocus() {
        if (AppState.debug) {
            Log.e("isFromBack", "isFromBack = :" + this + visitState);
        }
        // Acts only once a callback handler is set and a tab has been remembered.
        if (callbackHandler != null) {
            View view = getFocusedView();
            if (null != view) {
                FocusHelper.requestFocus(view);
            }
        }
    }

    public void setBluetoothState(int state) {
        if (bluetoothIcon != null) {
            if (bluetoothState != state) {
                if (state == 0) {
                    this.bluetoothIcon.setBackgroundResource(R.drawable.main_icon_bluetooth_off);
                } else if (state == 1) {
                    this.bluetoothIcon.setBackgroundResource(R.drawable.main_icon_bluetooth_on);
                }
                bluetoothState = state;
            }
        }
    }

    public void refreshCurrentPage() {
        // Only position 1 has a refresh step; positions 0 and 2 do nothing.
        switch (pager.getCurrentItem()) {
            case 1:
                FragmentGamePromotion.getInstance().onShow();
                break;
        }
    }

    public void setHandleState(int state) {
        if (handleIcon != null) {
            if (handleState != state) {
                // The images follow the values chosen in updateHeader: 0 crash, 1 off, 2 on, 3
                // wait.
                if (state == 0) {
                    this.handleIcon.setBackgroundResource(R.drawable.main_icon_handle_crash);
                } else if (state == 1) {
                    this.handleIcon.setBackgroundResource(R.drawable.main_icon_handle_off);
                } else if (state == 2) {
                    this.handleIcon.setBackgroundResource(R.drawable.main_icon_handle_on);
                } else if (state == 3) {
                    this.handleIcon.setBackgroundResource(R.drawable.main_icon_handle_wait);
                }
                handleState = state;
            }
        }
    }

    public void postDelayedRefresh() {
        // new Handler() binds to the calling thread's Looper, so the caller's thread must have
        // one, such as the main thread.
        new Handler().postDelayed(new MainPageRefreshRunnable(this), 500);
    }

    public void setWifiState(int state) {
        if (wifiIcon != null) {
            if (wifiState != state) {
                if (state == 0) {
                    this.wifiIcon.setBackgroundResource(R.drawable.main_icon_wifi_off);
                } else if (state == 1) {
                    this.wifiIcon.setBackgroundResource(R.drawable.main_icon_wifi_on);
                }
                wifiState = state;
            }
        }
    }

    public boolean hasMotionelfInputDevice() {
        // 在系统输入设备列表中查找匹配名称的手柄
        Process process = null;
        try {
            // Runs cat on the kernel's input device list and reads its output line by line.
            process = Runtime.getRuntime().exec("cat /proc/bus/input/devices");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Matching ignores case. The first line that contains "name" and one of the two
                // device substrings, but not the excluded one, returns true. Any exception is
                // printed and gives false.
                if (line.toLowerCase().contains("name") && (line.toLowerCase().contains("flydigi motionelf") || line.toLowerCase().contains("feizhi"))) {
                    if (!line.toLowerCase().contains("feizhix9e")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // destroy also closes the process's streams
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    /**
     * 获取碎片的索引位置
     *
     * @return 0：我的页， 1：推荐页， 2：管理页
     */
    public int getCurrentPage() {
        return pager.getCurrentItem();
    }

    /**
     * 显示推荐页
     */
    public void showPromotionPage() {
        pager.setCurrentItem(1, false);
        // Unlike switchToPage, this focuses the tab at once and does not record it for
        // restoreFocus.
        focusCurrentTab();
    }

    public int getDefaultIndex() {
        return 0;
    }

    public void refocusTab() {
        focusCurrentTab();
    }

    /**
     * 显示我的页
     */
    public void showMyPage() {
        setCurrentPage(0);
        setFocusedView(myButton);
    }

    /**
     * 显示管理页
     */
    public void showManagerPage() {
        setCurrentPage(2);
        setFocusedView(managerButton);
    }

    /**
     * 使当前页对应的导航按钮获取焦点
     */
    public void focusCurrentTab() {
        switch (pager.getCurrentItem()) {
            case 0:
                FocusHelper.requestFocus(myButton);
                break;
            case 1:
                FocusHelper.requestFocus(promotionButton);
                break;
            case 2:
                FocusHelper.requestFocus(managerButton);
                break;
        }
    }

    public void startTimeUpdate() {

        // Only one timer exists at a time. Its task first runs at once, then every 1000 ms at a
        // fixed rate on the Timer's own thread.
        if (timeTimer == null) {
            timeTimer = new Timer("TIME_UPDATE");
            timeTimer.scheduleAtFixedRate(new MainPageTimeTask(this), 0, 1000);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before the view is built, because initViews reads preferences and the version
        // name through it.
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is reused while rootView is set. onDestroyView clears it, so the next call
        // inflates the layout and runs initViews again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_page, container, false);
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view from its old container and drops it, so that a new build is required.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
            rootView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support Fragment's private child fragment manager, so the next
        // getChildFragmentManager call builds a new one. A missing field or an access failure is
        // rethrown as an unchecked exception.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (AppState.debug) {
                Log.e("FragmentMainPage", "onFragmentResume");
            }
            onShow();
        } else {
            if (AppState.debug) {
                Log.e("FragmentMainPage", "onFragmentPause");
            }
            onHide();
        }
    }

    public Timer timeTimer = null;

    public void stopTimeUpdate() {
        // A cancelled Timer cannot schedule new tasks, so the field is cleared and startTimeUpdate
        // can create a fresh one.
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
    }

    public void updateHeader() {
        // Uses a 24-hour clock; for example, 9:05 pm shows as 21:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String dateString = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        if (timeText != null) {
            timeText.setText(dateString);
        }

        checkWeeFirstConnect();

        setDeviceState(AppState.deviceStatus == 1 ? 1 : 0);

        // Negative connection gives 0 and zero gives 3. A positive connection gives 2 with status
        // 1, otherwise 1; for example, connection 2 with status 0 gives 1.
        if (HandleState.connection < 0) {
            setHandleState(0);
        } else if (HandleState.connection == 0) {
            setHandleState(3);
        } else if (HandleState.status == 1) {
            setHandleState(2);
        } else {
            setHandleState(1);
        }

        setWifiState(AppState.wifiStatus == 1 ? 1 : 0);

        // The Bluetooth icon is left unchanged while no activity instance exists.
        if (ActivityMotionelf.getInstance() != null) {
            setBluetoothState(ActivityMotionelf.getInstance().isBluetoothOn() ? 1 : 0);
        }
    }

    public boolean isActivityReady() {
        if (ActivityMotionelf.getInstance() == null) {
            return false;
        }
        return ActivityMotionelf.getInstance().ready;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs onShow or onHide before super on every hint change, which starts or stops the
        // header Timer.
        if (isVisibleToUser) {
            onShow();
        } else {
            onHide();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
