/*
 * Opens the first tutorial step from the driver screen, clearing the global AppConfig.guideEnabled
 * flag before the activity is started.
 */
package com.mobile.activity;

import android.content.Intent;

import com.game.motionelf.config.AppConfig;
import com.mobile.activity.tutorial.ActivityTutorialStep1;

class StartupGuideRunnable implements Runnable {
    final mobile_activity_driver activity;

    StartupGuideRunnable(mobile_activity_driver activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The guide opens once.
        AppConfig.guideEnabled = false;
        activity.startActivity(new Intent(activity, ActivityTutorialStep1.class));
    }
}
