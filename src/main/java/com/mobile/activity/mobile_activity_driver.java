/*
 * Runs the driver status screen: it shows driver, hardware and system info, sends the user into
 * gamepad connection, help and key-test screens, and drives the Bluetooth setup flow. onCreate
 * stores the static instance, lays out views, registers a gamepad broadcast receiver, obtains the
 * Bluetooth adapter and schedules any delayed work requested by the launch intent. Connecting runs
 * checkBleVersion, then requestEnableBluetooth, then startConnectFlow; if Bluetooth is off,
 * onResume resumes the chain once the user returns from the system prompt. Most choices are made
 * through dialogs started for a request code, and onActivityResult maps each code and its "result"
 * extra to the next step. Shared state is read from the static DriverState and GamepadState
 * fields.
 */
package com.mobile.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.motionelf.FlydigiAppActivity;
import com.app.common.AppPrefs;
import com.driver.state.DriverState;
import com.driver.state.GamepadState;
import com.flydigi.common.ScreenUtil;
import com.flydigi.common.TVButton;
import com.flydigi.common.TVRelativeLayout;
import com.flydigi.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.manager.ActivityScanBluetooth;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.stats.StatsReporter;
import com.game.motionelf.tracker.HelpEventTracker;
import com.game.motionelf.user.UserSession;
import com.mobile.activity.help.mobile_activity_active_help_yun;
import com.mobile.activity.help.mobile_activity_connection_help;
import com.mobile.activity.help.mobile_activity_dialog_help;
import com.mobile.activity.help.mobile_activity_gamepad_connected_x9;
import com.mobile.activity.help.mobile_activity_gamepad_connected_x9et;
import com.mobile.activity.help.mobile_activity_gamepad_selection;
import com.mobile.activity.help.mobile_activity_x9_scan_fail;
import com.mobile.activity.help.mobile_activity_x9_scan_ok;

import java.util.Set;

public class mobile_activity_driver extends FragmentActivity {
    /**
     * Request codes for startActivityForResult. Each one picks a branch in onActivityResult, and
     * several dialogs reuse the same code, so they share its handling.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int RESULT_BACK_PRESSD = 2;
    private static final int RESULT_SHOW_CONNECT_ERR_DIALOG = 3;
    private static final int RESULT_BLE_NOT_SUPPORT_TO_CONTINUE = 4;
    private static final int RESULT_SCAN_BLE = 5;
    private static final int RESULT_ACTIVE_AFTER_MANY_TIMES = 6;
    private static final int RESULT_VERSION_LOW_DLG = 7;
    /**
     * Message "what" value sent to uiHandler when views are set up and when the driver version is
     * reset.
     */
    static final int TIMER_CHECK_BOND = 0;
    private static final int REQUEST_ENABLE_BT_WAITING = 100;
    private static final int RESULT_FIRST_REMOTE_CONNECT = 101;
    private static final int RESULT_FAKE_REMOTE_DETECT = 102;
    /**
     * Values sent as the "ble_extra" of the scan broadcast, telling the receiver whether a remote
     * was already bonded (0) or this is a first scan (1).
     */
    private static final int SCAN_FROM_RIGHT_MENU = 0;
    static final int SCAN_FROM_FIRST_START = 1;
    private static final int RESULT_CLOSE_DRIVER = 200;
    /**
     * Driver versions below this count as too low in showVersionLowDialog.
     */
    private static final int FAKE_DRIVER_VERSON_NUM = 27024;
    /**
     * Set in onCreate before initBluetooth, which reads the system service through it;
     * openGamepadPage and openHelpVideo also use it as their Context.
     */
    public static mobile_activity_driver instance = null;
    TVTextView driverStateText;
    /**
     * 驱动版本号
     */
    TVTextView driverVersionText;
    /**
     * 霍尔版本号
     */
    TVTextView hallVersionText;
    /**
     * MAC地址
     */
    TVTextView macAddressText;
    /**
     * 系统版本号
     */
    TVTextView sysVersionText;
    TVTextView notSupportBleText;
    private boolean activeTipEnabled = true;
    private boolean versionTipEnabled = true;
    /** The driver version the low-version dialog was last started for: once per version. */
    private int versionLowShown = 0;
    /**
     * Loaded from AppPrefs in initViews and cleared by reportDeviceInfo, so the device report is
     * sent at most once per activity instance.
     */
    boolean firstStartEnabled = true;
    TVTextView x9eFpsText;
    TVTextView x9eModelText;
    /**
     * 主handler
     */
    public Handler mainHandler = new DriverMessageHandler(this);
    TVButton keymappingTestButton = null;
    TVRelativeLayout scanX9eLayout = null;
    ImageView driverStateImage;
    ImageView handleStateImage;
    TVTextView okScanText;
    TVTextView okConnectWarningText;
    TVTextView okLabelText;
    TVTextView okDevVersionText;
    TVTextView x9eConnectModeText;
    View driverStateLayout;
    View sysInfoLayout;
    View rootLayout;
    //加载
    ProgressBar waitProgressBar;
    View handleStateLayout;
    TVButton helpButton;
    TVButton keyTestButton;
    Button backButton;
    TVTextView driverHintText;
    View yunLayout, yunIconLayout;
    View driverOkLayout;
    /**
     * 尝试连接界面
     **/
    private View tryConnectLayout = null;
    private TVTextView tryDeviceText = null;
    public Handler uiHandler = new DriverUiHandler(this);
    /**
     * One listener shared by every clickable view wired in initViews; it tells views apart itself.
     */
    public View.OnClickListener clickListener = new ButtonClickListener(this);
    /**
     * Set in finish(); showVersionLowDialog checks it so no dialog starts after the activity has
     * begun closing.
     */
    public boolean finished = false;
    public Handler delayHandler = new DelayedActionHandler(this);
    boolean pendingScan = false;
    /**
     * Registered in onCreate and released by unregisterGamepadReceiver, which nulls the field so
     * the second release from finish or onDestroy does nothing.
     */
    private BroadcastReceiver gamepadReceiver = new GamepadEventReceiver(this);

    /**
     * Reacts only to an "action" extra equal to "active_driver", and only while
     * DriverState.version is negative. The runnable is posted 2000 ms later on a Handler bound to
     * the thread that calls this, which is the UI thread when called from onCreate.
     */
    private void checkActiveIntent() {
        String action = getIntent().getStringExtra("action");

        if (action != null && !action.equals("")) {
            if (action.equals("active_driver")) {
                if (DriverState.version < 0) {
                    new Handler().postDelayed(new ActiveDriverRunnable(this), 2000);
                }
            }
        }
    }

    /**
     * All four guards must hold: the tip is enabled, the driver version is positive, the connect
     * state or gamepad model changed since the last record, and activeState is not 1. The dialog
     * then appears only when connectState, gamepadModel and remoteMode all equal 1.
     */
    final void showActiveDialog() {
        if (activeTipEnabled) {
            if (DriverState.version > 0) {
                if ((DriverState.lastConnectState != DriverState.connectState
                        || DriverState.lastGamepadModel != DriverState.gamepadModel)
                        && DriverState.activeState != 1) {

                    if (DriverState.connectState == 1
                            && DriverState.gamepadModel == 1
                            && DriverState.remoteMode == 1) {
                        //当前模式和上次模式不同提示
                        DriverState.lastConnectState = DriverState.connectState;
                        DriverState.lastGamepadModel = DriverState.gamepadModel;
                        Intent intent = new Intent(this, mobile_activity_common_dialog.class);
                        intent.putExtra(
                                "title",
                                this.getResources().getString(
                                        R.string.phone_driver_active_bleremote_title));
                        intent.putExtra("desc",
                                this.getResources().getString(R.string.phone_driver_active_bleremote_desc));

                        intent.putExtra(
                                "cancel",
                                this.getResources().getString(R.string.str_button_iknow));
                        // The checkbox lets the dialog return result 10, which onActivityResult
                        // stores as a permanent opt-out of this tip.
                        intent.putExtra("checkbox", true);
                        this.startActivityForResult(intent,
                                RESULT_ACTIVE_AFTER_MANY_TIMES);
                        this.overridePendingTransition(R.anim.scale_in,
                                R.anim.scale_out);
                    }
                }
            }
        }
    }

    /**
     * Runs the guide runnable 1000 ms after creation, but only when AppConfig.guideEnabled is set.
     */
    private void showStartupGuide() {
        if (AppConfig.guideEnabled) {
            new Handler().postDelayed(new StartupGuideRunnable(this), 1000);
        }
    }

    final void showVersionLowDialog() {
        if (!this.finished) {
            if (GamepadState.connectType == 2) {
                if (DriverState.version > 0) {
                    // The dialog shows only for connectType 2 and 0 < version <
                    // FAKE_DRIVER_VERSON_NUM. For example, 27023 shows it and 27024 does not. It
                    // is started without a result, once for each version seen.
                    if (DriverState.version < FAKE_DRIVER_VERSON_NUM && DriverState.version != versionLowShown) {
                        versionLowShown = DriverState.version;
                        Intent intent = new Intent(
                                this,
                                mobile_activity_common_dialog.class);
                        intent.putExtra(
                                "title",
                                this.getResources()
                                        .getString(
                                                R.string.phone_driver_version_low_title));
                        intent.putExtra(
                                "desc",
                                this.getResources().getString(
                                        R.string.phone_driver_version_low));

                        intent.putExtra("cancel", this.getResources()
                                .getString(R.string.str_button_yes));
                        this.startActivity(intent);
                        this.overridePendingTransition(R.anim.scale_in,
                                R.anim.scale_out);
                    }
                }
            }
        }
    }

    /**
     * Only an exact "true" string in the "scan" extra schedules the scan runnable, 1000 ms later;
     * a missing or other value returns right away.
     */
    private void checkScanIntent() {
        String scanExtra = getIntent().getStringExtra("scan");
        if (scanExtra == null || !scanExtra.equals("true")) {
            return;
        }
        new Handler().postDelayed(new ScanIntentRunnable(this), 1000);
    }

    /**
     * Passes the real display metrics to ScreenUtil; onCreate calls this before initViews so sizes
     * are known when the layout inflates.
     */
    private void setupScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenUtil.setDisplayMetrics(metrics);

    }

    private void registerGamepadReceiver() {
        this.registerReceiver(this.gamepadReceiver, new IntentFilter(
                "flydigi_gamepad_service_event"));
    }

    /**
     * Picks one of three paths. With a bonded remote, it broadcasts a right-menu scan event and
     * shows the try-connect layout. If no remote is bonded but both prefs allow it, it asks first
     * whether to connect a remote. Otherwise it broadcasts a first-start scan event and opens the
     * scan screen.
     */
    private void startConnectFlow() {
        if (hasBondedRemote()) {
            sendBleScanEvent(SCAN_FROM_RIGHT_MENU);
            setTryLayoutVisible(true);
        } else if (AppPrefs.isRemoteScanFirst(this) &&
                AppPrefs.isDeviceSupported()) {
            showScanFirstDialog();
        } else {
            sendBleScanEvent(SCAN_FROM_FIRST_START);
            startBleScan();
        }
    }

    /**
     * Result 10 or 20 clears the scan-first pref, and result 1 or 10 opens the gamepad page. So 10
     * does both, 20 only clears, and 1 only opens.
     */
    private void showScanFirstDialog() {
        Intent intent = new Intent(this, mobile_activity_common_dialog.class);
        intent.putExtra(
                "title",
                this.getResources().getString(R.string.mobile_first_remote_scan_title));
        intent.putExtra("desc",
                this.getResources().getString(R.string.str_ble_connect_remote_first));

        // Sets the dialog's "focus" extra to 0; showBondedErrorDialog sets 1 for its own dialog.
        intent.putExtra("focus", 0);
        intent.putExtra("cancel",
                this.getResources().getString(R.string.str_button_no));
        intent.putExtra("confirm",
                this.getResources().getString(R.string.str_button_yes));
        intent.putExtra("checkbox", true);
        this.startActivityForResult(intent,
                RESULT_FIRST_REMOTE_CONNECT);
        this.overridePendingTransition(R.anim.scale_in,
                R.anim.scale_out);
    }

    /**
     * Changes the hint only while a driver version is known and no gamepad is connected; the
     * wording depends on whether a matching remote is bonded. onResume calls it so the text
     * follows bonding changes made in system settings.
     */
    private void refreshScanHint() {
        if (DriverState.version > 0) {
            if (DriverState.connectState != 1) {
                if (hasBondedRemote()) {
                    okScanText.setText(this.getResources().getString(R.string.detect_phone_handle_bonded_desc));
                } else {
                    okScanText.setText(this.getResources().getString(R.string.detect_phone_handle_fail_desc));
                }
            }
        }
    }

    void setTryDeviceText(String dev) {
        tryDeviceText.setText(dev);
    }

    /**
     * The try-connect and driver-ok layouts are always shown one at a time, and hiding the try
     * layout also clears its device text so an old name does not show next time.
     */
    void setTryLayoutVisible(boolean visible) {
        if (visible) {
            driverOkLayout.setVisibility(View.GONE);
            tryConnectLayout.setVisibility(View.VISIBLE);
        } else {
            driverOkLayout.setVisibility(View.VISIBLE);
            tryConnectLayout.setVisibility(View.GONE);
            tryDeviceText.setText("");
        }
    }

    public void showNotConnectDialog() {
        Intent intent = new Intent(this, mobile_activity_common_dialog.class);
        intent.putExtra("title", this.getResources().getString(R.string.str_ble_not_connect_title));
        intent.putExtra("desc", this.getResources().getString(R.string.str_ble_not_connect));
        intent.putExtra("cancel", this.getResources().getString(R.string.str_button_iknow));
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    public void showFakeConnectDialog() {
        Intent intent = new Intent(this, mobile_activity_common_dialog.class);
        intent.putExtra("title", this.getResources().getString(R.string.str_ble_not_connect_title));
        intent.putExtra("desc", this.getResources().getString(R.string.str_ble_fake_connect));
        intent.putExtra("cancel", this.getResources().getString(R.string.str_button_iknow));
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    public void openScanFailActivity() {
        Intent intent = new Intent(this, mobile_activity_x9_scan_fail.class);
        this.startActivity(intent);
    }

    public void openScanOkActivity() {
        Intent intent = new Intent(this, mobile_activity_x9_scan_ok.class);
        this.startActivity(intent);
    }

    /**
     * Returns true on the first bonded device whose lowercased name starts with the fixed prefix.
     * A null adapter, a null or empty set, null devices and null names all give false.
     */
    public boolean hasBondedRemote() {
        boolean ret = false;
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            if (null != bondedDevices && bondedDevices.size() > 0) {
                for (BluetoothDevice device : bondedDevices) {
                    if (null != device) {
                        String name = device.getName();
                        if (name != null) {
                            name = name.toLowerCase();
                            if (name.startsWith("feizhi")) {
                                ret = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Does nothing until the driver reports a positive version. The flag is cleared before the
     * report is sent, so it goes out only once.
     */
    public void reportDeviceInfo() {
        if (firstStartEnabled) {
            if (DriverState.version > 0) {
                firstStartEnabled = false;
                StatsReporter.getInstance().reportDevice(UserSession.getInstance().getShortId(),
                        Build.BRAND, Build.MODEL, mainHandler);
            }
        }
    }

    /**
     * Broadcast to the service listening on this action; "from" is SCAN_FROM_RIGHT_MENU or
     * SCAN_FROM_FIRST_START.
     */
    public void sendBleScanEvent(int from) {
        Intent intent = new Intent(
                "flydigi_floating_service_event");
        intent.putExtra("action", "ble_scan_event");
        intent.putExtra("ble_extra", from);
        this.sendBroadcast(intent);
    }

    /**
     * Reads the tip and first-start prefs, inflates the layout, looks up every view and wires
     * click handlers. It fills the static info rows, then starts the bond check and the periodic
     * status refresh. setContentView must run before any findViewById, or every lookup returns
     * null.
     */
    public void initViews() {
        this.activeTipEnabled = AppPrefs.isActiveTipEnabled(this);
        this.versionTipEnabled = AppPrefs.isVersionTipEnabled(this);
        this.firstStartEnabled = AppPrefs.isFirstStart(this);
        this.setContentView(R.layout.mobile_layout_activity_driver);
        this.rootLayout = this.findViewById(R.id.layout_root);
        this.yunLayout = this.findViewById(R.id.layout_yun);
        this.yunIconLayout = this.findViewById(R.id.layout_yun_icon);
        this.driverOkLayout = this.findViewById(R.id.layout_driver_ok);
        this.driverStateLayout = this.findViewById(R.id.layout_driver_state);
        this.sysInfoLayout = this.findViewById(R.id.layout_sys_info);
        this.handleStateLayout = this.findViewById(R.id.layout_handle_state);
        this.handleStateImage = (ImageView) this.findViewById(R.id.iv_handle_state);
        this.driverStateImage = (ImageView) this.findViewById(R.id.image_drvier_state);
        this.waitProgressBar = (ProgressBar) this.findViewById(R.id.pb_driver_wait);

        this.driverStateText = (TVTextView) this.findViewById(R.id.tv_driver_state);
        this.driverVersionText = (TVTextView) this.findViewById(R.id.tv_driver_version);
        this.hallVersionText = (TVTextView) this.findViewById(R.id.tv_hall_version);
        this.macAddressText = (TVTextView) this.findViewById(R.id.tv_mac_address);
        this.sysVersionText = (TVTextView) this.findViewById(R.id.tv_sys_version);
        this.notSupportBleText = (TVTextView) this.findViewById(R.id.txt_not_surpot_ble);
        // OR-ing the underline flag into the current paint flags keeps the existing ones, such as
        // anti-aliasing.
        this.notSupportBleText.getPaint().setFlags(this.notSupportBleText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线

        okLabelText = (TVTextView) this.findViewById(R.id.txt_ok_lable);

        okScanText = (TVTextView) this.findViewById(R.id.txt_ok_scan);
        okConnectWarningText = (TVTextView) this.findViewById(R.id.txt_ok_connect_warning);
        okConnectWarningText.getPaint().setFlags(okConnectWarningText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
        okConnectWarningText.setOnClickListener(this.clickListener);

        okDevVersionText = (TVTextView) this.findViewById(R.id.txt_ok_devversion);
        x9eConnectModeText = (TVTextView) this.findViewById(R.id.txt_x9e_connectmode);
        x9eFpsText = (TVTextView) this.findViewById(R.id.txt_x9e_fps);
        x9eModelText = (TVTextView) this.findViewById(R.id.txt_x9e_model);
        x9eModelText.setText(Build.MODEL);

        driverHintText = (TVTextView) this.findViewById(R.id.tv_driver_hint);

        scanX9eLayout = (TVRelativeLayout) this.findViewById(R.id.btn_scan_x9e);
        this.keymappingTestButton = (TVButton) this.findViewById(R.id.btn_test_keymapping);
        this.backButton = (Button) this.findViewById(R.id.btn_back);

        this.helpButton = (TVButton) this.findViewById(R.id.btn_help);
        keyTestButton = (TVButton) this.findViewById(R.id.btn_key_test);

        tryConnectLayout = this.findViewById(R.id.layout_try_connect);
        tryDeviceText = (TVTextView) this.findViewById(R.id.txt_try_device);

        this.notSupportBleText.setOnClickListener(this.clickListener);
        this.yunIconLayout.setOnClickListener(this.clickListener);
        this.scanX9eLayout.setOnClickListener(this.clickListener);
        this.keymappingTestButton.setOnClickListener(this.clickListener);
        this.driverStateImage.setOnClickListener(this.clickListener);
        this.backButton.setOnClickListener(this.clickListener);
        this.helpButton.setOnClickListener(this.clickListener);
        keyTestButton.setOnClickListener(this.clickListener);
        hallVersionText.setText("V" + AppPrefs.getHallVersion(this));
        String macAddr = AppPrefs.getMacAddress(this);
        // A null, empty or all-zero MAC, or the fixed 02:00:00:00:00:00 that Android reports to
        // apps instead of the real address on newer versions, is replaced by the device id.
        if (macAddr == null || macAddr.equals("")
                || macAddr.equals("00:00:00:00:00:00")
                || macAddr.equals("02:00:00:00:00:00")) {
            macAddressText.setText(AppPrefs.getDeviceId(this));
        } else {
            macAddressText.setText(macAddr);
        }
        sysVersionText.setText("Android " + AppPrefs.getAndroidVersion());
        // Starts the bond-state check at once; scheduleStatusRefresh below queues the first status
        // update one second later.
        this.uiHandler.sendEmptyMessage(TIMER_CHECK_BOND);
        this.scheduleStatusRefresh();
    }

    /**
     * Closes any open scan screen first, then retries 500 ms later; count is handed to the retry
     * runnable.
     */
    public void restartScanLater(int count) {
        finishScanActivity();
        this.uiHandler.postDelayed(new ScanRetryRunnable(this, count), 500);
    }

    /**
     * Queues one status refresh on uiHandler after 1000 ms.
     */
    public void scheduleStatusRefresh() {
        this.uiHandler.postDelayed(new StatusRefreshRunnable(this), 1000);

    }

    public void openDriverHelp() {
        this.startActivity(new Intent(this, mobile_activity_dialog_help.class));
        this.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    public void openOnlineHelpArticle() {
        Uri uri = Uri.parse("http://next.vendor.example/read.php?id=310");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        this.startActivity(intent);
    }

    public void openConnectionHelp() {
        this.startActivity(new Intent(this, mobile_activity_connection_help.class));
    }

    /**
     * Unregisters the receiver right after super.finish so no broadcasts arrive while closing, and
     * sets finished for showVersionLowDialog.
     */
    @Override
    public void finish() {
        super.finish();
        this.unregisterGamepadReceiver();
        this.finished = true;
    }

    public void openHelpVideo() {
        String url = "http://www.vendor.example/video/help/";
        // Uses the static instance as the Context, and then records one help-video event.
        AppPrefs.openUrl(instance, url);
        HelpEventTracker.getInstance().trackHelpVideo(1);
    }

    public void openHelpX9() {
        Intent intent = new Intent(this, mobile_activity_help_x9.class);
        this.startActivity(intent);
    }

    /**
     * Result 1 from the keymapping screen also closes this activity, as handled in
     * onActivityResult.
     */
    public void openKeymapping() {
        Intent intent = new Intent(this, mobile_activity_keymapping.class);
        this.startActivityForResult(intent, RESULT_CLOSE_DRIVER);
    }

    /**
     * Resets DriverState.version to 0 and sends TIMER_CHECK_BOND so the screen stops treating the
     * driver as ready. It then starts the app activity with "activeEngine" set to "true".
     */
    public void launchFlydigiApp() {
        DriverState.version = 0;
        this.uiHandler.sendEmptyMessage(TIMER_CHECK_BOND);
        Intent intent = new Intent(this, FlydigiAppActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("activeEngine", "true");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void recheckBle() {
        this.checkBleVersion();
    }

    /**
     * First checks the driver-reported state. With a positive version and connectState 1, model 1
     * opens the connected-x9et page and model 0 the x9 page; any other model returns without
     * opening a page. Otherwise GamepadState.isConnected opens the x9et page, and if nothing is
     * connected the selection page opens.
     */
    public void openGamepadPage() {
        if (DriverState.version > 0) {
            if (DriverState.connectState == 1) {
                if (DriverState.gamepadModel == 1) {
                    Intent intent = new Intent(instance,
                            mobile_activity_gamepad_connected_x9et.class);

                    // A name containing "wee", in any case, sends type 1 and any other name sends
                    // 0; for example "WeeGame" gives 1.
                    if (DriverState.gamepadName.toLowerCase().contains("wee")) {
                        intent.putExtra("type", 1);
                    } else {
                        intent.putExtra("type", 0);
                    }
                    // The page is started from the ActivityMotionelf instance, not from this
                    // activity.
                    ActivityMotionelf.getInstance().startActivity(intent);
                    return;
                } else if (DriverState.gamepadModel == 0) {
                    Intent intent = new Intent(instance,
                            mobile_activity_gamepad_connected_x9.class);

                    ActivityMotionelf.getInstance().startActivity(intent);
                    return;
                }
                return;
            }
        }
        if (GamepadState.isConnected) {
            Intent intent = new Intent(instance,
                    mobile_activity_gamepad_connected_x9et.class);
            if (GamepadState.deviceName.toLowerCase().contains("wee")) {
                intent.putExtra("type", 1);
            } else {
                intent.putExtra("type", 0);
            }
            ActivityMotionelf.getInstance().startActivity(intent);
            return;
        }
        //没有连接
        Intent intent = new Intent(instance,
                mobile_activity_gamepad_selection.class);
        ActivityMotionelf.getInstance().startActivity(intent);
    }

    public void unregisterGamepadReceiver() {
        if (this.gamepadReceiver != null) {
            this.unregisterReceiver(this.gamepadReceiver);
            this.gamepadReceiver = null;
        }
    }

    /**
     * Does nothing while AppConfig.statusText is empty; otherwise the update runs on the UI
     * thread, so it may be called from a background thread.
     */
    public void updateStatusOnUi() {
        if (!AppConfig.statusText.equals("")) {
            this.runOnUiThread(new BleStatusRunnable(this));
        }
    }

    /**
     * Callable from any thread; the refresh always runs on the UI thread.
     */
    public void postUiRefresh() {
        this.runOnUiThread(new UiRefreshRunnable(this));
    }

    /**
     * Reads the "result" extra of each dialog, with 0 when it is missing. In the dialogs handled
     * here, 1 is the confirm choice, and 10 or 20 come from the dialogs' checkbox; both switch off
     * the related prompt. REQUEST_ENABLE_BT and RESULT_BACK_PRESSD match no branch and do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only dialogs that close with RESULT_OK are handled here; cancelled dialogs have no
        // effect.
        if (resultCode == RESULT_OK) {
            if (requestCode != REQUEST_ENABLE_BT && requestCode != RESULT_BACK_PRESSD) {
                if (requestCode == RESULT_SHOW_CONNECT_ERR_DIALOG) {
                    int resultValue = data.getIntExtra("result", 0);
                    if (resultValue == 1) {
                        Intent i = new Intent(
                                Settings.ACTION_BLUETOOTH_SETTINGS);
                        this.startActivity(i);
                    }
                } else if (requestCode == RESULT_BLE_NOT_SUPPORT_TO_CONTINUE) {
                    int resultValue = data.getIntExtra("result", 0);
                    if (resultValue != 0) {
                        if (resultValue == 1) {
                            this.requestEnableBluetooth();
                        }
                    }
                } else if (requestCode == RESULT_SCAN_BLE) {
                    int resultValue = data.getIntExtra("result", 0);
                    if (resultValue != 0) {
                        if (resultValue == 1) {
                            this.cancelBleScanBroadcast();
                        }
                    }
                } else if (requestCode == RESULT_ACTIVE_AFTER_MANY_TIMES) {
                    int result = data.getIntExtra("result", 0);
                    if (result != 0) {
                        if (result == 1) {
                        } else if (result == 10) {
                            // Result 10 means the user ticked the box, so the active-mode tip is
                            // switched off and saved.
                            this.activeTipEnabled = false;
                            AppPrefs.setActiveTipEnabled(this, this.activeTipEnabled);
                        }
                    }
                } else if (requestCode == RESULT_VERSION_LOW_DLG) {
                    int result = data.getIntExtra("result", 0);
                    if (result != 0) {
                        if (result == 1) {
                        } else {
                            if (result == 10) {
                                this.versionTipEnabled = false;
                                AppPrefs.setVersionTipEnabled(this,
                                        this.versionTipEnabled);
                            }
                        }
                    }
                } else if (requestCode == REQUEST_ENABLE_BT_WAITING) {
                    int resultValue = data.getIntExtra("result", 0);
                    if (resultValue != 0) {
                        if (resultValue == 1) {
                            Intent i = new Intent(
                                    Settings.ACTION_BLUETOOTH_SETTINGS);
                            this.startActivity(i);
                        }
                    }
                } else if (requestCode == RESULT_FIRST_REMOTE_CONNECT) {
                    int resultValue = data.getIntExtra("result", 0);
                    if (resultValue == 10 || resultValue == 20) {
                        AppPrefs.setRemoteScanFirst(this, false);
                    }
                    if (resultValue == 1 || resultValue == 10) {
                        this.openGamepadPage();
                    }
                } else if (requestCode == RESULT_FAKE_REMOTE_DETECT) {
                    int resultValue = data.getIntExtra("result", 0);
                    if (resultValue == 10 || resultValue == 20) {
                        AppPrefs.setTipsBonded(this, false);
                    }
                } else if (requestCode == RESULT_CLOSE_DRIVER) {
                    int resultValue = data.getIntExtra("result", 0);
                    if (resultValue == 1) {
                        this.finish();
                    }
                }
            }
        }
    }

    /**
     * Back goes through finish(), so the receiver is unregistered and finished is set.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    public void onClickYun() {
        Intent intent = new Intent(this, mobile_activity_active_help_yun.class);
        this.startActivity(intent);
    }

    /**
     * Order matters: instance is set before initBluetooth reads the system service through it, and
     * screen metrics are stored before initViews lays out the views. The two intent checks come
     * last and only post delayed work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile_activity_driver.instance = this;

        this.setupScreenMetrics();
        this.initViews();
        this.registerGamepadReceiver();
        this.initBluetooth();
        this.checkScanIntent();
        this.showStartupGuide();
        this.checkActiveIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.getMenuInflater().inflate(R.menu.mobile_menu_driver, menu);
        return true;
    }

    public void onHelp(MenuItem item) {
        this.openHelpVideo();
    }

    /**
     * In remote mode 1 with gamepad model 1, a positive driver version and activeState not 1, key
     * detection is refused with a dialog. Its result comes back under RESULT_SCAN_BLE. In every
     * other case the key-detect screen opens.
     */
    public void onKeyDetect(MenuItem item) {
        if (DriverState.version > 0) {
            if (DriverState.activeState != 1) {
                if (DriverState.gamepadModel == 1) {
                    if (DriverState.remoteMode == 1) {
                        Intent intent = new Intent(this,
                                mobile_activity_common_dialog.class);
                        intent.putExtra(
                                "title",
                                this.getResources().getString(
                                        R.string.str_key_detect_title));
                        intent.putExtra(
                                "desc",
                                this.getResources().getString(
                                        R.string.key_detect_disable));

                        intent.putExtra("cancel", this.getResources()
                                .getString(R.string.str_button_iknow));
                        this.startActivityForResult(intent,
                                RESULT_SCAN_BLE);
                        return;
                    }
                }
            }
        }
        Intent intent = new Intent(this, mobile_activity_key_detect.class);
        this.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The Home/Up item closes the screen, and the item is still passed on to super.
        if (itemId == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // resumed follows the foreground state: false from onPause, true from onResume.
        this.resumed = false;
    }

    @Override
    protected void onDestroy() {
        // The receiver is released before super.onDestroy; the null check inside makes this
        // harmless after finish() has already released it.
        this.unregisterGamepadReceiver();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;

        // requestEnableBluetooth sets this flag when it opens the system enable prompt. Returning
        // here clears it and continues the connect flow only if Bluetooth is now on.
        if (this.waitingBleEnable) {
            this.waitingBleEnable = false;
            this.retryConnectIfEnabled();
        }
        this.refreshScanHint();

    }

    /**
     * 蓝牙连接初始化
     */
    public void initBluetooth() {
        // API 17 and lower use the default adapter, and API 18 and higher get it from
        // BluetoothManager, so the two branches cover every version. A missing manager, a null
        // adapter or any exception marks BLE as unsupported and leaves the adapter null.
        try {
            if (VERSION.SDK_INT <= VERSION_CODES.JELLY_BEAN_MR1) {
                this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            } else if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2) {
                BluetoothManager bluetoothManager = (BluetoothManager) instance.getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager == null) {
                    Log.e("initBluetooth", "Ble not support!");
                    this.bleSupported = false;
                    return;
                }
                this.bluetoothAdapter = bluetoothManager.getAdapter();
            }
            if (this.bluetoothAdapter == null) {
                Log.e("initBluetooth", "Ble not support!");
                this.bleSupported = false;
                return;
            }
        } catch (Exception e) {
            this.bleSupported = false;
        }
    }

    /**
     * 连接蓝牙开始扫描
     */
    public void startBleScan() {
        // The scan screen's result comes back under RESULT_SCAN_BLE, where result 1 broadcasts a
        // scan cancel.
        Intent intent = new Intent(this, ActivityScanBluetooth.class);
        this.startActivityForResult(intent, RESULT_SCAN_BLE);
        this.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    /**
     * Closes the scan screen through its static instance; it does nothing when that screen is not
     * open.
     */
    public void finishScanActivity() {
        if (ActivityScanBluetooth.instance != null) {
            ActivityScanBluetooth.instance.finish();
        }
    }

    /**
     * 确保在4.3以上版本才能连接
     */
    public void checkBleVersion() {
        // Below API 18 only an info dialog shows. On API 18 the user is warned and may continue.
        // From API 19 bleAllowed is set and enabling starts at once. For example, API 18 shows the
        // unstable dialog, and confirming it calls requestEnableBluetooth without setting
        // bleAllowed. The check event is tracked in every branch.
        if (VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN_MR2) {
            showBleNotSupportDialog();
        } else if (VERSION.SDK_INT < VERSION_CODES.KITKAT) {
            showBleNonStableDialog();
        } else {
            this.bleAllowed = true;
            this.requestEnableBluetooth();
        }
        HelpEventTracker.getInstance().trackBleCheck(0);
    }

    public void showBleNotSupportDialog() {
        Intent popup = new Intent(this, mobile_activity_common_dialog.class);
        popup.putExtra("title",
                this.getResources().getString(R.string.str_ble_txt_not_support));

        popup.putExtra("cancel",
                this.getResources().getString(R.string.str_button_yes));
        // Uses RESULT_SCAN_BLE, so a result of 1 from this dialog sends the scan-cancel broadcast.
        this.startActivityForResult(popup, RESULT_SCAN_BLE);
    }

    public void showBleNonStableDialog() {
        Intent popup = new Intent(this, mobile_activity_common_dialog.class);
        popup.putExtra("title",
                this.getResources().getString(R.string.str_ble_txt_non_stable));
        popup.putExtra(
                "confirm",
                this.getResources().getString(R.string.str_button_continue));
        popup.putExtra("cancel",
                this.getResources().getString(R.string.str_button_no));
        // Confirming returns result 1 under RESULT_BLE_NOT_SUPPORT_TO_CONTINUE, which continues
        // with requestEnableBluetooth.
        this.startActivityForResult(popup,
                RESULT_BLE_NOT_SUPPORT_TO_CONTINUE);
    }

    /**
     * 开启蓝牙
     */
    public void requestEnableBluetooth() {
        // If the adapter is off, the system enable prompt is started without a result and
        // waitingBleEnable is set, so onResume picks up the flow. A null adapter skips the prompt
        // and goes to the else branch.
        if (this.bluetoothAdapter != null && !this.bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            this.startActivity(enableBtIntent);
            this.waitingBleEnable = true;
        } else {
            // A negative driver version means no driver is present: the user sees a long toast and
            // no connection starts.
            if (DriverState.version < 0) {
                Toast.makeText(this, "请安装手柄助手后重新再试！",
                        Toast.LENGTH_LONG).show();
                return;
            }
            this.startConnectFlow();
        }
    }

    /**
     * With a supported device, the dialog offers to remove the bond and focuses confirm; otherwise
     * it is only a notice. Both come back under REQUEST_ENABLE_BT_WAITING, where result 1 opens
     * Bluetooth settings.
     */
    public void showBondedErrorDialog() {
        if (AppPrefs.isDeviceSupported()) {
            Intent intent = new Intent(this, mobile_activity_common_dialog.class);
            intent.putExtra(
                    "title",
                    this.getResources()
                            .getString(R.string.str_ble_not_connect_title));
            intent.putExtra(
                    "desc",
                    this.getResources().getString(R.string.str_ble_connect_bonded_err));
            intent.putExtra("focus", 1);
            intent.putExtra(
                    "confirm",
                    this.getResources().getString(R.string.str_button_cancelbonded));
            intent.putExtra("cancel",
                    this.getResources().getString(R.string.str_button_no));
            this.startActivityForResult(intent,
                    REQUEST_ENABLE_BT_WAITING);
        } else {
            Intent intent = new Intent(this, mobile_activity_common_dialog.class);
            intent.putExtra(
                    "title",
                    this.getResources()
                            .getString(R.string.str_ble_not_connect_title));
            intent.putExtra("desc",
                    this.getResources().getString(R.string.str_ble_not_connect));
            intent.putExtra("cancel",
                    this.getResources().getString(R.string.str_button_yes));
            this.startActivityForResult(intent,
                    REQUEST_ENABLE_BT_WAITING);
        }

    }

    /**
     * Called from onResume after the enable prompt; if the user left Bluetooth off, the flow stops
     * here.
     */
    public void retryConnectIfEnabled() {
        if (this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled()) {
            this.startConnectFlow();
        }
    }

    /**
     * Broadcast on the same action as sendBleScanEvent, asking the listening service to stop
     * scanning.
     */
    public void cancelBleScanBroadcast() {
        Intent intent = new Intent(
                "flydigi_floating_service_event");
        intent.putExtra("action", "ble_scan_cancel_event");
        this.sendBroadcast(intent);
    }

    /**
     * Confirming, which returns result 1, opens the system Bluetooth settings through
     * RESULT_SHOW_CONNECT_ERR_DIALOG.
     */
    public void showConnectErrorDialog() {
        Intent popup = new Intent(this, mobile_activity_common_dialog.class);
        popup.putExtra("title",
                this.getResources().getString(R.string.str_ble_connect_err));

        popup.putExtra(
                "confirm",
                this.getResources().getString(R.string.str_button_manually));
        popup.putExtra("cancel",
                this.getResources().getString(R.string.str_button_no));
        this.startActivityForResult(popup,
                RESULT_SHOW_CONNECT_ERR_DIALOG);
    }

    /**
     * Set only by checkBleVersion on API 19 and higher.
     */
    boolean bleAllowed = false;
    public boolean waitingBleEnable = false;
    /**
     * Stays null until initBluetooth finds an adapter; hasBondedRemote and the enable checks all
     * treat null as "no Bluetooth".
     */
    public BluetoothAdapter bluetoothAdapter = null;

    boolean resumed = false;
    /**
     * Starts true and is cleared by initBluetooth when no adapter or manager can be obtained.
     */
    public boolean bleSupported = true;
    public Handler stateHandler = new StateHandler(this);
}
