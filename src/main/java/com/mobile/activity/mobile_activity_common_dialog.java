/*
 * Builds the dialog from intent extras in onCreate and closes it through answer, which both
 * buttons reach. checkBox and hasConfirm carry state from onCreate to the click handlers, so
 * answer works only after onCreate has run.
 */
package com.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.game.motionelf.R;

/**
 * The app's dialog. Extras: title, desc, confirm (optional), cancel, checkbox (boolean),
 * focus (0 cancel, 1 confirm). Answers RESULT_OK with int "result": 1 for confirm or for the only
 * button, 2 for cancel beside a confirm; 10 and 20 with the checkbox ticked. Back cancels.
 */
public class mobile_activity_common_dialog extends Activity {
    CheckBox checkBox;
    boolean hasConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_common_dialog);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_dialog_desc)).setText(intent.getStringExtra("desc"));
        checkBox = (CheckBox) findViewById(R.id.cb_dialog);
        checkBox.setVisibility(intent.getBooleanExtra("checkbox", false) ? View.VISIBLE : View.GONE);
        Button confirmButton = (Button) findViewById(R.id.btn_dialog_confirm);
        Button cancelButton = (Button) findViewById(R.id.btn_dialog_cancel);
        cancelButton.setText(intent.getStringExtra("cancel"));
        String confirm = intent.getStringExtra("confirm");
        // With no confirm extra the dialog has one button: confirm is hidden, and cancel becomes
        // the only button.
        hasConfirm = confirm != null;
        if (hasConfirm) {
            confirmButton.setText(confirm);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        // Focus goes to confirm only when confirm exists and focus is 1 or missing; focus 0, or no
        // confirm, puts the focus on cancel.
        if (hasConfirm && intent.getIntExtra("focus", 1) == 1) {
            confirmButton.requestFocus();
        } else {
            cancelButton.requestFocus();
        }
    }

    public void onClickConfirm(View view) {
        answer(1);
    }

    public void onClickCancel(View view) {
        answer(hasConfirm ? 2 : 1);
    }

    void answer(int result) {
        Intent data = new Intent();
        // Example: cancel beside a confirm with the box ticked gives 2 × 10 = 20, and the only
        // button with the box ticked gives 1 × 10 = 10.
        data.putExtra("result", checkBox.isChecked() ? result * 10 : result);
        // Every button answers RESULT_OK, so the caller tells them apart only by result. Back
        // never passes through here, so it sets no result extra.
        setResult(RESULT_OK, data);
        finish();
    }
}
