package com.game.motionelf.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 各页面的基类
 */
public class ActivityBase extends FragmentActivity {
}
