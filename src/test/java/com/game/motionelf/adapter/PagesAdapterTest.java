/*
 * Exercises the list adapters and container binders that fill the main pages, using Robolectric
 * views inflated into a detached FrameLayout. The popup adapters are checked for wrap-around
 * positions and view reuse, and the my-games adapter for rebinding a recycled row. The container
 * binder and download binder push item lists into a fixed set of inflated slots, then read back
 * text, progress and visibility. Some tests share static state, such as the ImageLoader singleton,
 * ApiUrls.host and the DownloadTask list, so each sets it up first and the download test clears
 * the task list at the end.
 */
package com.game.motionelf.adapter;

import static com.game.motionelf.fragment.PagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.app.common.ApiUrls;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.flydigi.common.TVItemContainer;
import com.game.motionelf.R;
import com.game.motionelf.downloader.DownloadTask;
import com.game.motionelf.model.ContainerItem;
import com.game.motionelf.model.GameCenterItem;
import com.game.motionelf.model.MacroItem;
import com.game.motionelf.model.MyGameItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PagesAdapterTest {
    Context context = RuntimeEnvironment.getApplication();
    FrameLayout parent = new FrameLayout(context);

    /**
     * Inflates the layout count times with parent only for layout params (attachToRoot false), so
     * the slots stay detached and independent; each root must be a TVItemContainer or the cast
     * fails.
     */
    ArrayList<TVItemContainer> containers(int layout, int count) {
        ArrayList<TVItemContainer> list = new ArrayList<TVItemContainer>();
        for (int i = 0; i < count; i++) {
            list.add((TVItemContainer) LayoutInflater.from(context).inflate(layout, parent, false));
        }
        return list;
    }

    @Test
    public void popupAdaptersWrapAroundTheirItems() {
        PopupGcAdapter gc = new PopupGcAdapter(context);
        // Asked for a row before any items are set, so the adapter must build a view with an empty
        // list; that view is then reused as convertView below.
        View row = gc.getView(3, null, parent);
        gc.setItems(new ArrayList<GameCenterItem>(Arrays.asList(new GameCenterItem("a"), new GameCenterItem("b"), new GameCenterItem("c"))));
        // The count is Integer.MAX_VALUE so the list scrolls without end, and positions map back
        // by modulo: position 7 with 3 items is 7 % 3 = 1, which is "b".
        assertEquals(Integer.MAX_VALUE, gc.getCount());
        assertSame(gc.items.get(1), gc.getItem(7));
        assertEquals("b", text(gc.getView(7, row, parent), R.id.tv_gc_name));

        PopupGmAdapter gm = new PopupGmAdapter(context);
        gm.setItems(new ArrayList<MacroItem>(Arrays.asList(new MacroItem("x", R.drawable.transparent, R.drawable.pages_icon_bg),
                new MacroItem("y", R.drawable.transparent, R.drawable.pages_icon_bg))));
        // getItem returns the position itself rather than a MacroItem, while getView still wraps:
        // position 5 with 2 items is 5 % 2 = 1, which is "y".
        assertEquals(5, gm.getItem(5));
        row = gm.getView(5, null, parent);
        assertEquals("y", text(row, R.id.tv_gm_name));
        PopupGmHolder holder = (PopupGmHolder) row.getTag();
        // Selecting swaps the two icon views: the selected icon becomes VISIBLE and the normal one
        // INVISIBLE, and not GONE, so the row keeps its size.
        holder.setSelected(true);
        assertEquals(View.VISIBLE, holder.selectedIconView.getVisibility());
        assertEquals(View.INVISIBLE, holder.normalIconView.getVisibility());
    }

    @Test
    public void myGamesBindRecycledFirstRowAndHideMissingIcons() {
        MyGameAdapter adapter = new MyGameAdapter(context);
        // A null icon is the case under test: every bound row must hide the icon view instead of
        // showing a stale or empty image.
        MyGameItem racing = new MyGameItem("赛车", "p", 1, null);
        adapter.setGames(new ArrayList<MyGameItem>(Arrays.asList(racing, new MyGameItem("足球", "q", 2, null))));
        View other = adapter.getView(1, null, parent);
        for (int i = 1; i <= 5; i++) {
            // the 4th run of the first row comes with the second row's view
            View row = adapter.getView(0, i == 4 ? other : null, parent);
            assertEquals("赛车", text(row, R.id.tv_mygame_name));
            assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_mygame_icon).getVisibility());
        }
        // The second row's view, passed as convertView on the fourth pass, must end up holding the
        // first game in its tag.
        assertSame(racing, ((MyGameHolder) other.getTag()).getGame());
    }

    @Test
    public void containersShowSizeRatingBlankEntriesAndHideEmptySlots() {
        // The binders load images through the ImageLoader singleton, which has to be initialised
        // before setItems runs.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        ContainerBinder binder = new ContainerBinder(context);
        ArrayList<TVItemContainer> slots = containers(R.layout.item_game_container, 3);
        binder.setContainers(slots);
        binder.setItems(new ArrayList<ContainerItem>(Arrays.asList(new ContainerItem(1, "A", "a", 85, 100, ""),
                new ContainerItem(-1, "B", "b", 9, 9, ""))));
        assertEquals("", text(slots.get(1), R.id.tv_name));
        assertEquals(View.INVISIBLE, slots.get(2).getVisibility());
        binder.updateFocusIndex();
        assertEquals(1, binder.focusIndex);
    }

    @Test
    public void downloadRowsShowProgressAndCollapseEmptySlots() throws Exception {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        // An unreachable host makes the started download fail quickly; the loop then waits up to
        // 500 × 10 ms = 5 s for status 4.
        ApiUrls.host = "localhost:1";
        DownloadTask.getTasks().clear();
        DownloadTask task = DownloadTask.start(context, "a.b");
        for (int i = 0; i < 500 && task.status != 4; i++) {
            Thread.sleep(10);
        }
        // Sizes are set by hand after the failure so the progress can be traced: 30 of 120 gives
        // 30 * 100 / 120 = 25.
        task.downloadedSize = 30;
        task.totalSize = 120;
        DownloadBinder binder = new DownloadBinder(context);
        ArrayList<TVItemContainer> rows = containers(R.layout.item_download, 2);
        binder.setContainers(rows);
        binder.setItems(DownloadTask.getTasks());
        assertEquals("下载失败", text(rows.get(0), R.id.tv_label_2));
        assertEquals(25, ((ProgressBar) rows.get(0).findViewById(R.id.pb_progress_pause)).getProgress());
        // Only one task exists, so the second row gets no item and collapses to GONE.
        assertEquals(View.GONE, rows.get(1).getVisibility());
        // A total size of zero must yield progress 0 rather than fail on the division.
        task.totalSize = 0;
        binder.setItems(DownloadTask.getTasks());
        assertEquals(0, ((ProgressBar) rows.get(0).findViewById(R.id.pb_progress_pause)).getProgress());
        assertTrue(text(rows.get(0), R.id.tv_title1).equals("继续"));
        // The task list is static and outlives the test, so it is emptied again here.
        DownloadTask.getTasks().clear();
    }
}
