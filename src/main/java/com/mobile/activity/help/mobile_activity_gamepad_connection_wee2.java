/*
 * Second step of the wee connection guide, built around pairing through the system Bluetooth
 * settings. The search-failure and pair-failure links open their own wee help screens, and the
 * other links open help, feedback and developer pages while keeping this page open. "Pair success"
 * opens a common dialog for a result, and a result of 1 starts the driver activity from the main
 * activity and closes this page. On every resume, the same GamepadState check as in step 1 jumps
 * to the connected screen with type 1 once a wee gamepad is connected.
 */
package com.mobile.activity.help;

import android.app.Activity;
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
import com.game.motionelf.activity.ActivityMotionelf;
import com.mobile.activity.mobile_activity_common_dialog;
import com.mobile.activity.mobile_activity_driver;
import com.mobile.activity.mobile_activity_feedback;
import com.driver.state.GamepadState;
import com.app.common.AppPrefs;

/*
 * Wee gamepad connection guiding activity, step 2.
 */
public class mobile_activity_gamepad_connection_wee2 extends ActivityBase {
    Button backButton = null; // 返回按钮
    private void applyDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenUtil.setDisplayMetrics(metrics);
    }

    /**
     * Created during field initialization with this activity, before initViews attaches it.
     */
    public View.OnClickListener clickListener = new ConnectionWee2ClickListener(this);
    public void initViews() {
        setContentView(R.layout.mobile_layout_activity_gamepad_wee_2);
        backButton = (Button) findViewById(R.id.btn_back); // 返回按钮
        backButton.setOnClickListener(clickListener);

        // underline the step 1 description and the search-fail link
        TVTextView tv = (TVTextView) findViewById(R.id.tv_step_1_desc);
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv = (TVTextView) findViewById(R.id.tv_search_fail);
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void onClickXiaoYou(View view) {
        Intent intent = new Intent(mobile_activity_gamepad_connection_wee2.this, mobile_activity_xiaoyou_instruction.class);
        startActivity(intent); // 跳转小游说明
    }

    public void onClickStartPair(View view) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // This page stays below the settings screen, so on return onResume checks whether pairing
        // produced a connected wee gamepad.
        startActivity(intent); // 直接跳到系统蓝牙配对页面.
    }

    public void onClickSearchFail(View view){
        Intent intent = new Intent(mobile_activity_gamepad_connection_wee2.this, mobile_activity_gamepad_wee_search_fail.class);
        // These help screens are the wee-specific search-failure and pair-failure screens, not the
        // generic ones used by the x9 and x9et pairing steps.
        startActivity(intent);
    }

    public void onClickPairFail(View view){
        Intent intent = new Intent(mobile_activity_gamepad_connection_wee2.this, mobile_activity_gamepad_wee_pair_fail.class);
        startActivity(intent);
    }

    public void onClickPairSucc(View view){ // 配对成功，弹出用户确认窗口
        Intent intent = new Intent(this, mobile_activity_common_dialog.class);

        // All four dialog texts come from string resources: a title and a description about
        // activating key mapping, plus yes and no labels.
        intent.putExtra("title", this.getResources().getString(R.string.st_active_keymapping));
        intent.putExtra("desc", this.getResources().getString(R.string.st_active_keymapping_desc));
        intent.putExtra("confirm", this.getResources().getString(R.string.str_button_yes));
        intent.putExtra("cancel", this.getResources().getString(R.string.str_button_no));

        // onActivityResult checks for request code 1, so both places must change together.
        startActivityForResult(intent, 1);
        // Called right after starting the dialog, so the dialog opens with the scale-in and
        // scale-out animations.
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Handles only RESULT_OK for request 1; a cancelled dialog or any other request leaves
        // this page as it is.
        if(resultCode == Activity.RESULT_OK && requestCode == 1){
            // A missing "result" extra reads as 0 and does nothing. Only 1 continues; any other
            // value leaves this page open.
            int result = data.getIntExtra("result", 0);
            if(result != 0) {
                if (result == 1) {
                    // The driver activity is started from the main activity instance rather than
                    // from this page. This page then closes, so pressing back does not return to
                    // it.
                    Intent intent = new Intent(ActivityMotionelf.getInstance(), mobile_activity_driver.class);
                    ActivityMotionelf.getInstance().startActivity(intent);

                    finish();
                }
            }
        }
    }

    public void onClickNormalProblem(View view) {
        Intent intent = new Intent(mobile_activity_gamepad_connection_wee2.this, mobile_activity_xiaoyou_normal_problem.class);
        startActivity(intent); // 跳转常见问题
    }

    public void onClickDeveloper(View view){
        AppPrefs.openDeveloperSettings(this);
    }

    public void onClickFeedback(View view){ // 启动意见反馈窗口
        Intent intent = new Intent(mobile_activity_gamepad_connection_wee2.this, mobile_activity_feedback.class);
        intent.putExtra("enterId", 1);
        startActivity(intent);
    }

    public void onClickBuyXiaoyou(View view){ // 购买小游
        Intent intent = new Intent(mobile_activity_gamepad_connection_wee2.this, mobile_activity_xiaoyou_instruction.class);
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
        finish();
    }

    @Override
    public void onResume(){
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
