/*
 * Makes the four check boxes of ActivityTutorialStartFloating act as a single choice, and keeps
 * the skip button enabled exactly while one of them is checked.
 */
package com.mobile.activity.tutorial;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityTutorialStartFloating activity;

    CheckedChangeListener(ActivityTutorialStartFloating activity) {
        this.activity = activity;
    }

    /**
     * Checking a box clears the other three. Each setChecked(false) re-enters this method with
     * isChecked false, which only reruns the final test. Unchecking a box never touches the
     * others. Example: way1 is checked and the user checks way2. way1 is cleared in a nested call
     * that already sees way2 checked and keeps skip enabled; then the outer call enables it again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == this.activity.way1CheckBox) {
            if (isChecked) {
                this.activity.way2CheckBox.setChecked(false);
                this.activity.way3CheckBox.setChecked(false);
                this.activity.way4CheckBox.setChecked(false);
            }
        } else if (buttonView == this.activity.way2CheckBox) {
            if (isChecked) {
                this.activity.way1CheckBox.setChecked(false);
                this.activity.way3CheckBox.setChecked(false);
                this.activity.way4CheckBox.setChecked(false);
            }
        } else if (buttonView == this.activity.way3CheckBox) {
            if (isChecked) {
                this.activity.way1CheckBox.setChecked(false);
                this.activity.way2CheckBox.setChecked(false);
                this.activity.way4CheckBox.setChecked(false);
            }
        } else if (buttonView == this.activity.way4CheckBox && isChecked) {
            this.activity.way1CheckBox.setChecked(false);
            this.activity.way2CheckBox.setChecked(false);
            this.activity.way3CheckBox.setChecked(false);
        }

        // Skip turns off only when every box is unchecked, for example when the user clears the
        // one selected box.
        if (!this.activity.way1CheckBox.isChecked() && !this.activity.way2CheckBox.isChecked() && !this.activity.way3CheckBox.isChecked() && !this.activity.way4CheckBox.isChecked()) {
            this.activity.setSkipEnabled(false);
        } else {
            this.activity.setSkipEnabled(true);
        }

    }
}
