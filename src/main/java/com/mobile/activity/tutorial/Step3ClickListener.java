/*
 * Moves step 3 to step 4 when its Next button is clicked; the identity check ignores any other
 * view that shares this listener.
 */
package com.mobile.activity.tutorial;

import android.view.View;

class Step3ClickListener implements View.OnClickListener {
    final ActivityTutorialStep3 activity;

    Step3ClickListener(ActivityTutorialStep3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.nextButton == view) {
            this.activity.goToStep4();
        }

    }
}
