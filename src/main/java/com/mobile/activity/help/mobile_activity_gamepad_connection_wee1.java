/*
 * First step of the wee connection guide: it shows instructions and links to Bluetooth settings
 * and to help, feedback and developer pages. Its click handlers leave this page open, so the user
 * comes back to it. Each time the page resumes, including on return from Bluetooth settings, it
 * checks the shared GamepadState. If the connected device's name contains "wee" in any case, it
 * opens the connected screen with type 1 and closes itself.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.flydigi.common.ScreenUtil;
import com.flydigi.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.mobile.activity.mobile_activity_feedback;
import com.driver.state.GamepadState;
import com.app.common.AppPrefs;

/*
 * Wee gamepad connection guiding activity, step 1.
 */
public class mobile_activity_gamepad_connection_wee1 extends ActivityBase {
    Button backButton = null; // 返回按钮
    private void applyDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenUtil.setDisplayMetrics(metrics);
    }

    /**
     * Built as a field initializer with this activity, so it exists before initViews attaches it
     * to the back button.
     */
    public View.OnClickListener clickListener = new ConnectionWee1ClickListener(this);
    public void initViews() {
        setContentView(R.layout.mobile_layout_activity_gamepad_wee_1);
        backButton = (Button) findViewById(R.id.btn_back); // 返回按钮
        backButton.setOnClickListener(clickListener);

        TVTextView tv = (TVTextView) findViewById(R.id.tv_step_3_title);
        // ORs the underline bit into the step 3 title's current paint flags, so flags that are
        // already set are kept.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void onClickXiaoYou(View view) {
        Intent intent = new Intent(mobile_activity_gamepad_connection_wee1.this, mobile_activity_xiaoyou_instruction.class);
        startActivity(intent); // 跳转小游说明
    }

    public void onClickReconnect(View view) {
        // Opens the system Bluetooth settings screen.
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // This page stays underneath the settings screen, so returning triggers onResume and its
        // connection check.
        startActivity(intent);
    }

    public void onClickNormalProblem(View view) {
        Intent intent = new Intent(mobile_activity_gamepad_connection_wee1.this, mobile_activity_xiaoyou_normal_problem.class);
        startActivity(intent); // 跳转常见问题
    }

    public void onClickDeveloper(View view){
        AppPrefs.openDeveloperSettings(this);
    }

    public void onClickFeedback(View view){ // 启动意见反馈窗口
        Intent intent = new Intent(mobile_activity_gamepad_connection_wee1.this, mobile_activity_feedback.class);
        intent.putExtra("enterId", 1);
        startActivity(intent);
    }

    public void onClickBuyXiaoyou(View view){ // 购买小游
        Intent intent = new Intent(mobile_activity_gamepad_connection_wee1.this, mobile_activity_xiaoyou_instruction.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDisplayMetrics(); // 矫正屏幕
        initViews(); // 初始化Views
    }

    @Override
    public void onBackPressed() { // 返回处理
        // Pressing back only closes this page; no other screen is started.
        finish();
    }

    @Override
    public void onResume(){
        // onResume runs after onCreate and after every return to this page, so the check repeats
        // each time the user comes back from another screen.
        super.onResume();
        // try to detect whether gamepad is connected.
        // if wee type gamepad is connected.
        if(GamepadState.isConnected && GamepadState.deviceName.toLowerCase().contains("wee")){
            Intent intent = new Intent(this, mobile_activity_gamepad_connected_x9et.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            finish(); // finish this window.
        }
    }
}
