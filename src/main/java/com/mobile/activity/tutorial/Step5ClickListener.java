/*
 * Routes tutorial step five's clicks. The overlay's next button removes the floating view, clears
 * the reference and enables the main next button. That button then calls delayShowHelp, and the
 * set-window button opens the floating tutorial.
 */
package com.mobile.activity.tutorial;

import android.view.View;

class Step5ClickListener implements View.OnClickListener {
    final ActivityTutorialStep5 activity;

    Step5ClickListener(ActivityTutorialStep5 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.floatNextButton == view) {
            this.activity.windowManager.removeView(this.activity.floatView);
            this.activity.floatView = null;
            this.activity.nextButton.setEnabled(true);
        } else if (this.activity.nextButton == view) {
            this.activity.delayShowHelp();
        } else if (this.activity.setFwindowButton == view) {
            this.activity.openFloatingTutorial();
        }

    }
}
