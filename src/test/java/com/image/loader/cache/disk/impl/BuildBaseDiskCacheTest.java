/*
 * Tests BaseDiskCache's save and get against real temporary folders. Saving a stream reports
 * progress through CopyListener and leaves one file per URI, and saving a Bitmap writes it and
 * recycles it. A listener that returns false aborts the save without leaving a file, and a cache
 * folder that cannot be created makes the cache fall back to the reserve folder. The nested Cache
 * fills the abstract members with no-ops so only BaseDiskCache's own code runs.
 */
package com.image.loader.cache.disk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils.CopyListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BuildBaseDiskCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Tests never assert the file name derived from this URI, only its folder and its contents.
     */
    private static final String URI = "http://host/icon.png";

    /** The parts of Universal Image Loader's DiskCache that BaseDiskCache leaves to a subclass. */
    static class Cache extends BaseDiskCache {
        Cache(File cacheDir, File reserveCacheDir) {
            super(cacheDir, reserveCacheDir);
        }

        public File getDirectory() {
            return cacheDir;
        }

        /**
         * remove always reports false and close and clear do nothing, so no test may rely on them.
         */
        public boolean remove(String imageUri) {
            return false;
        }

        public void close() {
        }

        public void clear() {
        }
    }

    @Test
    public void savesStreamAndBitmapAndGetsThem() throws Exception {
        File dir = new File(tmp.getRoot(), "cache");
        BaseDiskCache cache = new Cache(dir, null);
        byte[] data = new byte[100000];
        // Byte i holds i modulo 256 because the cast wraps (300 becomes 44), so any reordered or
        // dropped chunk fails the array comparison.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // The one-element array lets the anonymous listener record the last current count;
        // returning true lets the copy go on.
        final int[] copied = {0};
        assertTrue(cache.save(URI, new ByteArrayInputStream(data), new CopyListener() {
            @Override
            public boolean onBytesCopied(int current, int total) {
                copied[0] = current;
                return true;
            }
        }));
        // The last callback must report all 100000 bytes.
        assertEquals(data.length, copied[0]);
        File file = cache.get(URI);
        assertEquals(dir, file.getParentFile());
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // Exactly one entry means the save left no temporary file behind.
        assertEquals(1, dir.list().length);

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertTrue(cache.save("http://host/other.png", bitmap));
        assertTrue(cache.get("http://host/other.png").length() > 0);
        // Saving a bitmap recycles it, so a caller cannot draw it afterwards.
        assertTrue(bitmap.isRecycled());
        assertEquals(2, dir.list().length);
    }

    @Test
    public void stoppedCopyLeavesNoFile() throws Exception {
        BaseDiskCache cache = new Cache(tmp.newFolder("cache"), null);
        assertFalse(cache.save(URI, new ByteArrayInputStream(new byte[10]), new CopyListener() {
            @Override
            public boolean onBytesCopied(int current, int total) {
                return false;
            }
        }));
        assertFalse(cache.get(URI).exists());
        // The folder is empty, so the stopped copy removed its partial file as well.
        assertEquals(0, cache.get(URI).getParentFile().list().length);
    }

    @Test
    public void usesReserveFolderWhenCacheFolderCannotBeMade() throws Exception {
        // A plain file named blocker makes blocker/cache impossible to create, which forces the
        // reserve folder.
        File blocker = tmp.newFile("blocker");
        File reserve = new File(tmp.getRoot(), "reserve");
        BaseDiskCache cache = new Cache(new File(blocker, "cache"), reserve);
        assertEquals(reserve, cache.get(URI).getParentFile());
        // A null listener is accepted and the copy runs to the end.
        assertTrue(cache.save(URI, new ByteArrayInputStream(new byte[]{1, 2, 3}), null));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(reserve, cache.get(URI).getName()).toPath()));
    }
}
