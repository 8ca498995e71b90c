/*
 * Guides the connection of an x9 gamepad and hands off to the x9 connected screen. onCreate stores
 * the display metrics, inflates the layout, and starts a background thread that runs
 * ConnectionX9DetectTask with this activity; the handler and click listener are also built around
 * this instance. hasSupportedGamepad scans the kernel's input device list for a matching gamepad.
 * goToConnected opens the connected screen and closes this one. The help, feedback and developer
 * links keep this page open.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.flydigi.common.ScreenUtil;
import com.flydigi.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.mobile.activity.mobile_activity_feedback;
import com.app.common.AppPrefs;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/*
 *   X9 gamepad connection guiding activity.
 */
public class mobile_activity_gamepad_connection_x9 extends ActivityBase {
    Button backButton = null; // 返回按钮
    private void applyDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenUtil.setDisplayMetrics(metrics);
    }

    private void startDetectThread() {
        new Thread(new ConnectionX9DetectTask(this)).start(); // 开启检测线程.
    }

    /**
     * Becomes true in finish(), after super.finish(). It is package-private, so classes in this
     * package, such as the task and handler built with this activity, can read it.
     */
    boolean finished = false;
    /**
     * Field initializers run before onCreate, so the handler exists before the detect thread
     * starts.
     */
    Handler handler = new ConnectionX9MessageHandler(this);


    /**
     * Closes this page after starting the connected screen, so pressing back there does not return
     * here.
     */
    final void goToConnected() {
        Intent intent = new Intent(this, mobile_activity_gamepad_connected_x9.class);
        startActivity(intent);
        finish();
    }

    public View.OnClickListener clickListener = new ConnectionX9ClickListener(this);

    public void initViews() {
        setContentView(R.layout.mobile_layout_activity_gamepad_x9);
        backButton = (Button) findViewById(R.id.btn_back); // 返回按钮
        backButton.setOnClickListener(clickListener);

        TVTextView tv = (TVTextView) findViewById(R.id.tv_no_response);
        // ORs the underline bit into the current flags of the no-response link.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void onClickXiaoYou(View view) {
        Intent intent = new Intent(mobile_activity_gamepad_connection_x9.this, mobile_activity_xiaoyou_instruction.class); // 跳转小游说明
        startActivity(intent);
    }

    public void onClickNoResponse(View view) {
        Intent intent = new Intent(this, mobile_activity_x9_scan_fail.class); // 跳转无响应界面
        startActivity(intent);
    }

    public void onClickNormalProblem(View view) {
        Intent intent = new Intent(mobile_activity_gamepad_connection_x9.this, mobile_activity_xiaoyou_normal_problem.class);
        startActivity(intent); // 跳转常见问题
    }

    public void onClickDeveloper(View view){
        AppPrefs.openDeveloperSettings(this);
    }

    public void onClickFeedback(View view){ // 启动意见反馈窗口
        Intent intent = new Intent(mobile_activity_gamepad_connection_x9.this, mobile_activity_feedback.class);
        intent.putExtra("enterId", 1);
        startActivity(intent);
    }

    public void onClickBuyXiaoyou(View view){ // 购买小游
        Intent intent = new Intent(mobile_activity_gamepad_connection_x9.this, mobile_activity_xiaoyou_instruction.class);
        startActivity(intent);
    }

    @Override
    public void finish(){
        super.finish();
        finished = true;
    }

    /**
     * Runs cat on /proc/bus/input/devices and reads its output line by line, lowercasing each line
     * before every test. A line counts only if it contains "name" and one of two accepted
     * substrings, and contains neither of the two excluded ones. The first such line returns true.
     * Any exception is printed and reported as false. The call blocks while it reads the output.
     */
    public boolean hasSupportedGamepad(){ // 检查输入设备列表中是否有X9手柄.
        Process process = null;
        try{
            process = Runtime.getRuntime().exec("cat /proc/bus/input/devices");
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            while((line = br.readLine()) != null){
                if(line.toLowerCase().contains("name") && (line.toLowerCase().contains("flydigi motionelf") || line.toLowerCase().contains("feizhi"))){
                    if(!line.toLowerCase().contains("feizhix9e") && !line.toLowerCase().contains("feizhiz9")){ // 排除x9et和z9的
                        return true;
                    }else{
                        // Continuing keeps the scan going, so an excluded device listed before an
                        // accepted one still leads to true.
                        continue;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            // destroy also closes the process's streams
            if(process != null){
                // Runs on every path, including the early return inside the loop.
                process.destroy();
            }
        }
        // Reached when no line matched or the command failed.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDisplayMetrics(); // 矫正屏幕
        initViews(); // 初始化Views
        startDetectThread(); // 开启手柄检测线程
    }

    @Override
    public void onBackPressed() { // 返回处理
        finish();
    }
}
