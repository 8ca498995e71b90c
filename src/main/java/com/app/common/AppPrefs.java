package com.app.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.widget.Toast;

import com.flydigi.login.account.LoginSession;
import com.flydigi.login.util.PasswordEncoder;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityWebView;

import java.net.URLEncoder;

public class AppPrefs {

    public static int screenWidth = 1280, screenHeight = 720, screenMinEdge = 720;
    public static float densityDpi = 160;
    public static float scaleX = 1.0f, scaleY = 1.0f;
    private static int cachedIndex = -1;


    public static int readIntPref(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_READABLE);
        return sharedPreferences.getInt(key, 0);
    }

    public static String formatVersion(int version) {
        int high = version / 256;
        int low = version % 256;
        return "V" + Integer.toHexString(high / 16) + "." + Integer.toHexString(high % 16) + "."
                + Integer.toHexString(low / 16) + "." + Integer.toHexString(low % 16);
    }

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
        String url = "http://bbs.vendor.example/auto_login.php?url=" +
                URLEncoder.encode("http://bbs.vendor.example/home.php?mod=space&do=pm&mobile=2") +
                "&" +
                "username=" + URLEncoder.encode(LoginSession.getInstance().getUserName()) + "&" +
                "password=" + PasswordEncoder.encode(LoginSession.getInstance().getPassword());
        Intent intent = new Intent(context, ActivityWebView.class);
        intent.putExtra("path", url);
        context.startActivity(intent);
    }

    public static void writeIntPref(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_WRITEABLE);
        Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setOtgEnabled(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_WRITEABLE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("FUNCTION_OTG", value);
        editor.commit();
    }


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
        return in == null || in.equals("");
    }

    public static void openForumThread(Context context) {
        if (context != null) {
            String url = "http://bbs.vendor.example/forum.php?mod=viewthread&tid=8369";
            Intent intent = new Intent(context, ActivityWebView.class);
            intent.putExtra("path", url);
            context.startActivity(intent);
        }
    }

    public static void setRotaEnabled(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_WRITEABLE);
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
                Context.MODE_WORLD_WRITEABLE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("FUNCTION_NOX", value);
        editor.commit();
    }

    public static void setXiaomiSyEnabled(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_WRITEABLE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("FUNCTION_XIAOMISY", value);
        editor.commit();
    }

    public static boolean isDriverFirstCheck(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_READABLE);
        return sharedPreferences.getBoolean("DRIVER_FRIST_CHECK", true);
    }

    public static void clearDriverFirstCheck(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_WRITEABLE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("DRIVER_FRIST_CHECK", false);
        editor.commit();
    }

    public static void setFloatingFirstGame(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_WRITEABLE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("FLOATING_FIRST_GAME", value);
        editor.commit();
    }

    public static void setWeeFirstConnect(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_WRITEABLE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("WEE_FIRST_CONNECT", value);
        editor.commit();
    }

    public static boolean isOtgEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_READABLE);
        return sharedPreferences.getBoolean("FUNCTION_OTG", false);
    }

    public static void setRemoteScanFirst(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_WRITEABLE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("REMOTE_SCAN_FIRST", value);
        editor.commit();
    }


    public static boolean isNoxEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_READABLE);
        return sharedPreferences.getBoolean("FUNCTION_NOX", false);
    }

    public static void setTipsBonded(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_WRITEABLE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("IS_TIPS_BONDED", value);
        editor.commit();
    }

    public static boolean isXiaomiSyEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_READABLE);
        return sharedPreferences.getBoolean("FUNCTION_XIAOMISY", true);
    }

    public static boolean isFloatingFirstGame(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_READABLE);
        return sharedPreferences.getBoolean("FLOATING_FIRST_GAME", true);
    }

    public static boolean isWeeFirstConnect(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_READABLE);
        return sharedPreferences.getBoolean("WEE_FIRST_CONNECT", true);
    }

    public static boolean isRemoteScanFirst(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_MANAGE_SHARE",
                Context.MODE_WORLD_READABLE);
        return sharedPreferences.getBoolean("REMOTE_SCAN_FIRST", true);
    }

    public static void openDeveloperSettings(Context context) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "开发者选项开启失败，请到设置中手动开启", Toast.LENGTH_LONG).show();
        }
    }

}
