/*
 * Click handler for tutorial step four: only the next button reacts, moving on through goToStep5,
 * and any other view is ignored.
 */
package com.mobile.activity.tutorial;

import android.view.View;

class Step4ClickListener implements View.OnClickListener {
    final ActivityTutorialStep4 activity;

    Step4ClickListener(ActivityTutorialStep4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.nextButton == view) {
            this.activity.goToStep5();
        }

    }
}
