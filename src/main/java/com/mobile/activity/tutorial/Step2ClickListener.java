/*
 * Moves step 2 to step 3 when the clicked view is its Next button; clicks on any other view are
 * ignored.
 */
package com.mobile.activity.tutorial;

import android.view.View;

class Step2ClickListener implements View.OnClickListener {
    final ActivityTutorialStep2 activity;

    Step2ClickListener(ActivityTutorialStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.nextButton == view) {
            this.activity.goToStep3();
        }

    }
}
