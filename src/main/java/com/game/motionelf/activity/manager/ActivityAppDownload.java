/*
 * As soon as it opens, starts a system download of the url extra under the title extra and shows
 * that title; the OK button only closes the page.
 */
package com.game.motionelf.activity.manager;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityAppDownload extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_download);

        String title = getIntent().getStringExtra("title");
        ((TextView)findViewById(R.id.tv_title)).setText(title);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(getIntent().getStringExtra("url")));
        request.setTitle(title);
        // The notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager)getSystemService(DOWNLOAD_SERVICE)).enqueue(request);

        // RESULT_OK is set right after enqueueing, so the caller sees success whether or not the
        // download later completes.
        setResult(RESULT_OK);
    }

    public void onClickOk(View view)
    {
        finish();
    }
}
