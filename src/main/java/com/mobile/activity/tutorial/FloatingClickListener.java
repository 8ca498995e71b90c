/*
 * Sends clicks on the back button to finish and clicks on the error layout to reopen the tutorial
 * page; clicks on any other view are ignored.
 */
package com.mobile.activity.tutorial;

import android.view.View;

class FloatingClickListener implements View.OnClickListener {
    final ActivityTutorialStartFloating activity;

    FloatingClickListener(ActivityTutorialStartFloating activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.backButton == view) {
            this.activity.finish();
        } else if (this.activity.answerErrLayout == view) {
            this.activity.onClickTutorial(null);
        }

    }
}
