/*
 * Shows the screen for a connected x9et or wee gamepad, where the user picks one of two modes,
 * runs a key test, or opens help, feedback and developer pages. onCreate stores the display
 * metrics for ScreenUtil, reads the "type" extra, inflates the layout, shows one of two hints
 * based on DriverState.driverMode, and then starts a background thread that runs
 * ConnectedDetectTask with this activity. The handler and the click listener are also built around
 * this instance. The two mode buttons open no page themselves: each posts message 5 with a bundle
 * to the main activity's handler and then closes this page.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.flydigi.common.ScreenUtil;
import com.flydigi.common.TVButton;
import com.flydigi.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.mobile.activity.mobile_activity_feedback;
import com.mobile.activity.mobile_activity_key_detect;
import com.mobile.activity.mobile_activity_keymapping;
import com.driver.state.DriverState;
import com.app.common.AppPrefs;

/*
 * X9Et / Wee gamepad connected guiding activity.
 */
public class mobile_activity_gamepad_connected_x9et extends ActivityBase {
    Button backButton = null;
    TVButton kmButton = null;
    TVButton originButton = null;
    TVTextView kmPromotion = null;
    TVTextView originPromotion = null;

    /**
     * Set from the "type" extra. The wee connection screens send 1 and the x9et screens send 0,
     * and 0 is also the result when the extra is missing.
     */
    int type = 0; // 0:x9et 1:wee
    private void loadType() {
        type = this.getIntent().getIntExtra("type", 0);
    }

    private void applyDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenUtil.setDisplayMetrics(metrics);
    }

    /**
     * Each call starts another plain thread. onCreate calls it once per activity instance.
     */
    private void startDetectThread() {
        new Thread(new ConnectedDetectTask(this)).start(); // 开启检测线程.
    }

    /**
     * Becomes true in finish(), after super.finish(). It is package-private, so classes in this
     * package, such as the task and handler created with this activity, can read it.
     */
    boolean finished = false;
    /**
     * Field initializers run in declaration order before onCreate, so the handler already exists
     * when the detect thread starts.
     */
    Handler handler = new ConnectedMessageHandler(this);

    public View.OnClickListener clickListener = new ConnectedClickListener(this);

    /**
     * Finishes after starting the selection screen, so pressing back there does not return here.
     */
    final void goToSelection() {
        Intent intent = new Intent(this, mobile_activity_gamepad_selection.class);
        startActivity(intent);
        finish();
    }

    public void initViews() {
        setContentView(R.layout.mobile_layout_activity_gamepad_connected_x9et);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);

        kmButton = (TVButton) findViewById(R.id.btn_km);
        originButton = (TVButton) findViewById(R.id.btn_origin);

        kmPromotion = (TVTextView) findViewById(R.id.txt_promotion_km);
        originPromotion = (TVTextView) findViewById(R.id.txt_promotion_origin);

        TVTextView tv = (TVTextView) findViewById(R.id.tv_key_test);
        // ORs the underline bit into the current paint flags, so flags that are already set are
        // kept.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // 根据驱动模式切换提示文字。
        if(DriverState.driverMode > 0){
            kmPromotion.setVisibility(View.VISIBLE);
            originPromotion.setVisibility(View.GONE);
        }else{
            kmPromotion.setVisibility(View.GONE);
            originPromotion.setVisibility(View.VISIBLE);
        }
    }

    public void onClickXiaoYou(View view) {
        Intent intent = new Intent(mobile_activity_gamepad_connected_x9et.this, mobile_activity_xiaoyou_instruction.class);
        startActivity(intent); // 跳转小游说明
        finish();
    }

    public void onClickKeyTest(View view) {
        // With driverMode above 0 and driverStatus not 1, key mapping opens only when
        // screenCheckState and keyCheckState are both 1; every other combination opens key
        // detection. For example, driverMode 2, driverStatus 0, screenCheckState 1 and
        // keyCheckState 0 opens key detection. None of the three branches closes this page.
        if(DriverState.driverMode > 0 && DriverState.driverStatus != 1){
            if(DriverState.screenCheckState == 1 && DriverState.keyCheckState == 1){
                // 条件满足时直接进入键位映射页面。
                Intent intent = new Intent(mobile_activity_gamepad_connected_x9et.this, mobile_activity_keymapping.class);
                startActivity(intent);
            }else{
                // 进入按键检测页面。
                Intent intent = new Intent(mobile_activity_gamepad_connected_x9et.this, mobile_activity_key_detect.class);
                startActivity(intent);
            }
        }else{
            Intent intent = new Intent(mobile_activity_gamepad_connected_x9et.this, mobile_activity_key_detect.class);
            startActivity(intent);
        }
    }

    public void onClickKeyMapping(View view) {
        // 发送模式切换消息给主界面
        Bundle bundle = new Bundle();
        // This choice sends "type" 1 and "maintype" 0, while onClickOrigin sends 2 and 1 under the
        // same keys with the same what value 5. The receiver can tell the two choices apart only
        // by the bundle.
        bundle.putInt("type", 1);
        bundle.putInt("maintype", 0);

        Message message = new Message();
        message.what = 5;
        message.obj = bundle;
        // If there is no main activity instance, the message is dropped and the page still closes.
        if(ActivityMotionelf.getInstance() != null) {
            ActivityMotionelf.getInstance().mainHandler.sendMessage(message);
        }

        finish(); // finish 当前窗口
    }

    public void onClickOrigin(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putInt("maintype", 1);
        Message message = new Message();
        message.what = 5;
        message.obj = bundle;

        if(ActivityMotionelf.getInstance() != null) {
            ActivityMotionelf.getInstance().mainHandler.sendMessage(message);
        }

        finish(); // finish 当前窗口
    }

    public void onClickDeveloper(View view){
        // This screen closes after opening developer settings, while the connection screens stay
        // open.
        AppPrefs.openDeveloperSettings(this);
        finish();
    }

    public void onClickFeedback(View view){ // 启动意见反馈窗口
        Intent intent = new Intent(mobile_activity_gamepad_connected_x9et.this, mobile_activity_feedback.class);
        intent.putExtra("enterId", 1);
        startActivity(intent);
        finish();
    }

    public void onClickBuyXiaoyou(View view){ // 购买小游
        Intent intent = new Intent(mobile_activity_gamepad_connected_x9et.this, mobile_activity_xiaoyou_instruction.class);
        startActivity(intent);
        finish();
    }

    public void onClickNormalProblem(View view) {
        Intent intent = new Intent(mobile_activity_gamepad_connected_x9et.this, mobile_activity_xiaoyou_normal_problem.class);
        startActivity(intent); // 跳转常见问题
        finish();
    }

    @Override
    public void finish(){
        // The framework finish runs first, and only then is the flag set. The back button and the
        // clicks that leave this page all go through this override.
        super.finish();
        finished = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Metrics are stored before the views are inflated. The type and the views are ready
        // before the detect thread is handed this activity.
        applyDisplayMetrics(); // 矫正屏幕
        loadType(); // 获取手柄类型
        initViews(); // 初始化Views
        startDetectThread(); // 开启检测线程
    }


    @Override
    public void onBackPressed() { // 返回处理
        finish();
    }
}
