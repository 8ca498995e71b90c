/*
 * Static helpers shared by the app: screen metric fields, flags and values kept in the private
 * "APP_MANAGE_SHARE" preferences file, text formatting, device details, and screens opened in
 * ActivityWebView with the address in the "path" extra. Each flag has a getter and setter that
 * must use the same key string, and the getter's default decides the answer before anything is
 * stored; most "first" and tip flags default to true. Every write uses commit, so it reaches disk
 * before the method returns. applyConfig stores a configuration's settings together and can also
 * broadcast them to a receiver.
 */
package com.app.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.flydigi.login.account.LoginSession;
import com.flydigi.login.util.PasswordEncoder;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityWebView;

import java.net.URLEncoder;

public class AppPrefs {

    /**
     * These start at 1280×720 with a minimum edge of 720, 160 dpi and a scale of 1. Nothing in
     * this class changes them, so they keep these values until other code assigns them.
     */
    public static int screenWidth = 1280, screenHeight = 720, screenMinEdge = 720;
    public static float densityDpi = 160;
    public static float scaleX = 1.0f, scaleY = 1.0f;


    /**
     * An absent key reads as 0, so a caller cannot tell a missing value from a stored 0.
     */
    public static int readIntPref(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    public static String formatVersion(int version) {
        int high = version / 256;
        int low = version % 256;
        return "V" + Integer.toHexString(high / 16) + "." + Integer.toHexString(high % 16) + "."
                + Integer.toHexString(low / 16) + "." + Integer.toHexString(low % 16);
    }

    /**
     * Picks the largest binary unit that fits at least once, with two decimals. For example,
     * 1572864 gives "1.50M". Anything under 1 MiB falls to K, so 512 gives "0.50K" and 0 gives
     * "0.00K". String.format uses the default locale, so the decimal separator may be a comma.
     */
    public static String formatSize(long length) {
        if (length / (1024L * 1024 * 1024 * 1024) > 0) {
            return String.format("%.02fT", (float) length * 1.0f / (1024L * 1024 * 1024 * 1024));
        } else if (length / (1024L * 1024 * 1024) > 0) {
            return String.format("%.02fG", (float) length * 1.0f / (1024L * 1024 * 1024));
        } else if (length / (1024L * 1024) > 0) {
            return String.format("%.02fM", (float) length * 1.0f / (1024L * 1024));
        } else {
            return String.format("%.02fK", (float) length * 1.0f / 1024L);
        }
    }

    /**
     * Only 0, 1 and 2 have their own labels. Any other value, including a negative one, gets the
     * same label as 1.
     */
    public static String driveName(Context context, int driver) {
        String name;
        switch (driver) {
            case 0:
                name = context.getResources().getString(R.string.new_drive_origin);
                break;
            case 1:
                name = context.getResources().getString(R.string.new_drive_keytoke);
                break;
            case 2:
                name = context.getResources().getString(R.string.new_drive_motion);
                break;
            default:
                name = context.getResources().getString(R.string.new_drive_keytoke);
                break;
        }
        return name;
    }

    public static void openMessagesPage(Context context) {
        // The target page address is URL-encoded because it travels as the value of the url query
        // parameter.
        String url = "http://bbs.vendor.example/auto_login.php?url=" +
                URLEncoder.encode("http://bbs.vendor.example/home.php?mod=space&do=pm&mobile=2") +
                "&" +
                "username=" + URLEncoder.encode(LoginSession.getInstance().getUserName()) + "&" +
                "password=" + PasswordEncoder.encode(LoginSession.getInstance().getPassword());
        // No NEW_TASK flag is set, so callers need an Activity context here. Starting an activity
        // from another kind of context without that flag fails on Android.
        Intent intent = new Intent(context, ActivityWebView.class);
        intent.putExtra("path", url);
        context.startActivity(intent);
    }

    public static void writeIntPref(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit blocks until the value is written, and its boolean result is ignored.
        editor.commit();
    }

    public static void setOtgEnabled(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("FUNCTION_OTG", value);
        editor.commit();
    }


    /**
     * Compares the lower-cased device model with three fixed names. An exact match returns false;
     * any other model, including one that only partly matches, returns true.
     */
    public static boolean isDeviceSupported() {
        String device = Build.MODEL;
        if (device.toLowerCase().equals("redmi note 1") ||
                device.toLowerCase().equals("redmi note 2") ||
                device.toLowerCase().equals("redmi note 3")) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isNullOrEmpty(String in) {
        // A string made only of spaces counts as not empty.
        return in == null || in.equals("");
    }

    public static void openForumThread(Context context) {
        // A null context is ignored without error, unlike the other open methods, which would
        // throw.
        if (context != null) {
            String url = "http://bbs.vendor.example/forum.php?mod=viewthread&tid=8369";
            Intent intent = new Intent(context, ActivityWebView.class);
            intent.putExtra("path", url);
            context.startActivity(intent);
        }
    }

    public static void setRotaEnabled(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("FUNCTION_ROTA", value);
        editor.commit();
    }

    public static void openPortal(Context context) {
        Intent intent = new Intent(context, ActivityWebView.class);
        intent.putExtra("path", "http://www.vendor.example/portal/");
        context.startActivity(intent);
    }

    public static void setNoxEnabled(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("FUNCTION_NOX", value);
        editor.commit();
    }

    public static void setXiaomiSyEnabled(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("FUNCTION_XIAOMISY", value);
        editor.commit();
    }

    public static boolean isDriverFirstCheck(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        // Reads true until clearDriverFirstCheck stores false. Nothing here sets it back to true.
        return sharedPreferences.getBoolean("DRIVER_FRIST_CHECK", true);
    }

    public static void clearDriverFirstCheck(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("DRIVER_FRIST_CHECK", false);
        editor.commit();
    }

    public static void setFloatingFirstGame(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("FLOATING_FIRST_GAME", value);
        editor.commit();
    }

    public static void setWeeFirstConnect(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("WEE_FIRST_CONNECT", value);
        editor.commit();
    }

    public static boolean isOtgEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        // FUNCTION_OTG and FUNCTION_NOX default to false, so these features stay off until a
        // setter stores true.
        return sharedPreferences.getBoolean("FUNCTION_OTG", false);
    }

    public static void setRemoteScanFirst(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("REMOTE_SCAN_FIRST", value);
        editor.commit();
    }


    public static boolean isNoxEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("FUNCTION_NOX", false);
    }

    public static void setTipsBonded(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("IS_TIPS_BONDED", value);
        editor.commit();
    }

    public static boolean isXiaomiSyEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        // This FUNCTION_ flag defaults to true, unlike FUNCTION_OTG and FUNCTION_NOX, so it counts
        // as on before anything is stored.
        return sharedPreferences.getBoolean("FUNCTION_XIAOMISY", true);
    }

    public static boolean isFloatingFirstGame(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("FLOATING_FIRST_GAME", true);
    }

    public static boolean isWeeFirstConnect(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("WEE_FIRST_CONNECT", true);
    }

    public static boolean isRemoteScanFirst(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("REMOTE_SCAN_FIRST", true);
    }

    public static void openDeveloperSettings(Context context) {
        // startActivity throws when no settings screen handles this action. The exception is
        // caught, and a long toast asks the user to turn the option on in settings by hand.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "开发者选项开启失败，请到设置中手动开启", Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isActiveTipEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("ACTIVE_TIP_ENABLED", true);
    }

    public static void setActiveTipEnabled(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("ACTIVE_TIP_ENABLED", value);
        editor.commit();
    }

    public static boolean isVersionTipEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("VERSION_TIP_ENABLED", true);
    }

    public static void setVersionTipEnabled(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("VERSION_TIP_ENABLED", value);
        editor.commit();
    }

    public static boolean isFirstStart(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("FIRST_START", true);
    }

    public static void setFirstStart(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("FIRST_START", value);
        editor.commit();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app looks up its own package, which is normally present; the empty string is
            // only the fallback result.
            return "";
        }
    }

    /** 游戏大厅（本应用）的版本 */
    public static String getHallVersion(Context context) {
        // Returns exactly getVersionName, so the two always agree.
        return getVersionName(context);
    }

    public static String getMacAddress(Context context) {
        // Gets the Wi-Fi service through the application context. If the service or its connection
        // info is null, the method returns "" instead of failing.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return "";
        }
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String getDeviceId(Context context) {
        // Returns the system's ANDROID_ID setting for this device, with no caching.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, ActivityWebView.class);
        intent.putExtra("path", url);
        // NEW_TASK lets this method start the screen from a non-Activity context, such as a
        // service or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 保存当前配置（配置文件路径），教程结束时调用 */
    public static void save(Context context, String config) {
        // Writes only CURRENT_CONFIG. The switches stored by applyConfig are left as they were,
        // and nothing is broadcast.
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("CURRENT_CONFIG", config);
        editor.commit();
    }

    /**
     * 保存配置和它的开关，send 为 true 时通过广播交给手柄服务
     *
     * @param driveMode 驱动方式，同 driveName：0 原生，1 按键映射，2 体感
     */
    public static void applyConfig(String config, boolean touchMode, int driveMode, boolean keyboardMouse,
                                   boolean otg, boolean rota, boolean gamepadAsKey, Context context, boolean send) {
        // All seven values go into one editor and one commit, so a reader never sees a new config
        // with old switches.
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("CURRENT_CONFIG", config);
        editor.putBoolean("CONFIG_TOUCH_MODE", touchMode);
        editor.putInt("CONFIG_DRIVE_MODE", driveMode);
        editor.putBoolean("CONFIG_KEYBOARD_MOUSE", keyboardMouse);
        editor.putBoolean("CONFIG_OTG", otg);
        editor.putBoolean("CONFIG_ROTA", rota);
        editor.putBoolean("CONFIG_GAMEPAD_AS_KEY", gamepadAsKey);
        editor.commit();
        // The broadcast is sent only after the commit, so a receiver that reads the preferences
        // finds the new values. The receiver must read the extras under these exact names.
        if (send) {
            Intent intent = new Intent("flydigi_floating_service_event");
            intent.putExtra("action", "apply_config");
            intent.putExtra("config", config);
            intent.putExtra("touchMode", touchMode);
            intent.putExtra("driveMode", driveMode);
            intent.putExtra("keyboardMouse", keyboardMouse);
            intent.putExtra("otg", otg);
            intent.putExtra("rota", rota);
            intent.putExtra("gamepadAsKey", gamepadAsKey);
            context.sendBroadcast(intent);
        }
    }

    /** 解除视图上的监听，视图不再使用时调用 */
    public static void release(View view) {
        // A null view is ignored. Only the touch and click listeners are cleared; other listeners
        // stay attached.
        if (view != null) {
            view.setOnTouchListener(null);
            view.setOnClickListener(null);
        }
    }

}
