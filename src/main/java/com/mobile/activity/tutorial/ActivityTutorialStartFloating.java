/*
 * Shows a guide for letting the app run as a floating window, and picks what to show from the
 * device brand. Five exact brand strings each reveal their own prepared layout; any other brand
 * gets the web layout, with a page loaded that carries the brand as a query value. Four check
 * boxes act as a single choice, and choosing one enables the skip button. The skip handler then
 * either opens this app's system details page or loads the tutorial page and shows an error
 * layout. Both listeners and the chrome client hold this activity and read its package-visible
 * fields.
 */
package com.mobile.activity.tutorial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import com.flydigi.common.ScreenUtil;
import com.flydigi.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityTutorialStartFloating extends ActivityBase {

    Button backButton = null;
    private TVButton tvButton = null;

    CheckBox way1CheckBox = null;
    CheckBox way2CheckBox = null;
    CheckBox way3CheckBox = null;
    CheckBox way4CheckBox = null;

    private TVButton skipButton = null;

    private View webLayout = null;
    private View miLayout = null;
    View answerErrLayout = null;
    private View huaweiLayout = null;
    private View meizuLayout = null;
    private View vivoLayout = null;
    private View oppoLayout = null;
    private View leecoLayout = null;

    WebView webView;
    ProgressBar progressBar;

    /**
     * Turning the button off also greys its text, so its look always matches whether clicks are
     * accepted.
     */
    final void setSkipEnabled(boolean enabled)
    {
        skipButton.setEnabled(enabled);
        if(enabled)
        {
            skipButton.setTextColor(Color.rgb(0x12, 0xB7, 0xF5));
        }
        else
        {
            skipButton.setTextColor(Color.rgb(0xAA, 0xAA, 0xAA));
        }
    }

    /**
     * Stores the current display metrics in ScreenUtil; onCreate runs this before the layout is
     * inflated.
     */
    private void initScreenMetrics()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenUtil.setDisplayMetrics(dm);
    }

    private void initViews()
    {
        setContentView(R.layout.activity_start_floating_tutorial);

        backButton = (Button)findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);

        miLayout = findViewById(R.id.layout_mi);

        webLayout = findViewById(R.id.layout_web);

        answerErrLayout = findViewById(R.id.layout_answer_err);
        answerErrLayout.setOnClickListener(clickListener);

        webView = (WebView)findViewById(R.id.webview);
        progressBar = (ProgressBar)findViewById(R.id.loadingProgress);

        // JavaScript is on for the loaded pages, and LOAD_NO_CACHE makes every loadUrl fetch from
        // the network instead of reusing a cached copy.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The chrome client drives progressBar from load progress; both clients keep a reference
        // to this activity.
        webView.setWebChromeClient(new FloatingWebChromeClient(this));
        webView.setWebViewClient(new FloatingWebViewClient(this));

        skipButton = (TVButton)findViewById(R.id.btn_skip);

        way1CheckBox = (CheckBox)findViewById(R.id.cb_way1);
        way2CheckBox = (CheckBox)findViewById(R.id.cb_way2);
        way3CheckBox = (CheckBox)findViewById(R.id.cb_way3);
        way4CheckBox = (CheckBox)findViewById(R.id.cb_way4);

        way1CheckBox.setOnCheckedChangeListener(checkChangeListener);
        way2CheckBox.setOnCheckedChangeListener(checkChangeListener);
        way3CheckBox.setOnCheckedChangeListener(checkChangeListener);
        way4CheckBox.setOnCheckedChangeListener(checkChangeListener);

        // Skip starts disabled because no box is checked yet; CheckedChangeListener enables it
        // once one is.
        setSkipEnabled(false);

        huaweiLayout = findViewById(R.id.layout_huawei);
        meizuLayout = findViewById(R.id.layout_meizu);
        vivoLayout = findViewById(R.id.layout_vivo);
        oppoLayout = findViewById(R.id.layout_oppo);
        leecoLayout = findViewById(R.id.layout_leeco);

        // The equals checks are exact and case-sensitive. The first match wins, and every other
        // brand layout keeps the visibility set in the layout file.
        if(Build.BRAND.equals("Xiaomi"))
        {
            miLayout.setVisibility(View.VISIBLE);
        }
        else if(Build.BRAND.equals("HUAWEI"))
        {
            huaweiLayout.setVisibility(View.VISIBLE);
        }
        else if(Build.BRAND.equals("Meizu"))
        {
            meizuLayout.setVisibility(View.VISIBLE);
        }
        else if(Build.BRAND.equals("vivo"))
        {
            vivoLayout.setVisibility(View.VISIBLE);
        }
        else if(Build.BRAND.equals("OPPO"))
        {
            oppoLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // Fallback for all other brands: the web layout is revealed and the raw Build.BRAND
            // string is appended to the request.
            webLayout.setVisibility(View.VISIBLE);
            webView.loadUrl("http://www.vendor.example/video/suspension.php?device="+Build.BRAND);
        }
    }

    private void showAnswerErrLayout()
    {
        answerErrLayout.setVisibility(View.VISIBLE);
    }

    /**
     * If no settings screen resolves, the exception is caught and ignored, so the tap does
     * nothing.
     */
    public void openSettings()
    {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Sends the user to the launcher while this activity stays in its task; if no home activity
     * resolves, the exception is swallowed.
     */
    public void goHome()
    {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Opens this package's details page in system settings, then finishes whether or not the
     * launch succeeded.
     */
    public void openAppSettings()
    {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }

        finish();
    }

    /**
     * Every exit, including Back and the back button, plays the scale animation pair in place of
     * the default transition.
     */
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    public void onClickHuawei(View view)
    {
        openSettings();
    }

    public void onClickLeeco(View view)
    {
        openAppSettings();
    }

    public void onClickMeizu(View view)
    {
        openSettings();
    }

    public void onClickOppo(View view)
    {
        goHome();
    }

    /**
     * Only way3 leads to the app details page, which also finishes this screen. Any other checked
     * box loads the tutorial page and shows answerErrLayout. Skip is enabled only while a box is
     * checked, so one of these two branches always runs.
     */
    public void onClickSkip(View view)
    {
        if(way3CheckBox.isChecked())
        {
            openAppSettings();
        }
        else
        {
            webView.loadUrl("http://a3.rabbitpre.com/m/jNmNAmrqg");
            showAnswerErrLayout();
        }
    }

    /**
     * The view argument is never read, so FloatingClickListener can pass null when answerErrLayout
     * is tapped. Only miLayout is hidden here; the other brand layouts keep their visibility.
     */
    public void onClickTutorial(View view)
    {
        webLayout.setVisibility(View.VISIBLE);
        miLayout.setVisibility(View.GONE);
        answerErrLayout.setVisibility(View.GONE);
        webView.loadUrl("http://a3.rabbitpre.com/m/jNmNAmrqg");
    }

    public void onClickVivo(View view)
    {
        goHome();
    }

    /**
     * Built at field initialisation with this activity; initViews attaches it to all four boxes.
     */
    public CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckedChangeListener(this);

    public View.OnClickListener clickListener = new FloatingClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreenMetrics();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes through the overridden finish so the exit animation plays. Menu is
        // consumed with no action, and every other key goes to the base class.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        else if(keyCode == KeyEvent.KEYCODE_MENU)
        {

        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
