/*
 * Moves step 1 to step 2 when Next is clicked, but only while the activity's ready flag is set, so
 * an open download page blocks it.
 */
package com.mobile.activity.tutorial;

import android.view.View;

class Step1ClickListener implements View.OnClickListener {
    final ActivityTutorialStep1 activity;

    Step1ClickListener(ActivityTutorialStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.ready && this.activity.nextButton == view) {
            this.activity.goToStep2();
        }

    }
}
