/*
 * Plays a slideshow of image resources. run shows the next resource from the reslist extra and
 * reposts itself on a handler every period milliseconds, then finishes the activity after the last
 * image.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityHelpImage extends ActivityBase implements Runnable {

    private ImageView imageView = null;
    private int[] reslist;
    private int period;
    private int index = 0;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_image);
        imageView = (ImageView)findViewById(R.id.iv_help);

        reslist = getIntent().getIntArrayExtra("reslist");
        period = getIntent().getIntExtra("period", 2000);
        // The first image appears at once. For example, three images with the default 2000 ms
        // period finish about 6 seconds after opening.
        run();
    }

    @Override
    public void run() {
        if(index < reslist.length)
        {
            // Post-increment: the current image is shown and the index moves on, so the next call
            // shows the following one.
            imageView.setImageResource(reslist[index++]);
            handler.postDelayed(this, period);
        }
        else
        {
            finish();
        }
    }
}
