/*
 * Runs the launcher against the local server for about three seconds of looper time and real time
 * together, then prints every visible text on its main page in layout order.
 */
package example;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.common.ApiUrls;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.server.GameServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: does only the host's part. It starts the stand-in game server on
 * loopback, points ApiUrls.host at it, launches the launcher activity and prints the texts that
 * the main page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which getPort reads back; the data folder is
        // resolved against the working directory.
        GameServerStub server = new GameServerStub(new File("stubs/server-data"), 0);
        ApiUrls.host = "localhost:" + server.getPort();
        ActivityMotionelf activity = Robolectric.buildActivity(ActivityMotionelf.class).setup().get();
        // Each round sleeps 100 ms so that background requests can get their answers, and idles
        // the looper 100 ms so that their main-thread callbacks run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("== main page ==");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A hidden view ends its whole subtree, so the visible children of a hidden group are not
        // printed; empty texts are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
