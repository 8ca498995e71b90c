/*
 * Tests the static lookup helpers of FloatingConfig: the key and mode tables parsed from strings,
 * the config file paths and names, the one-time copy of the forbidden config, and the name and
 * description lookups with their fallbacks. Everything runs against the Robolectric application
 * context.
 */
package com.game.motionelf.floating;

import static org.junit.Assert.*;

import android.content.Context;

import com.game.motionelf.floating.item.KeyItem;
import com.game.motionelf.floating.item.ModeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FloatingConfigTest {
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void keyAndModeItemsParseTheirStrings() {
        // getKeyItems builds fresh KeyItem objects on each call, as the assertNotSame below shows,
        // while getModeItems returns the same cached list every time.
        ArrayList<KeyItem> keys = FloatingConfig.getKeyItems();
        assertEquals(15, keys.size());
        // Entry 6 holds key code 27 with value 45; the same pair yields the specific swipe
        // description in namesAndDescriptions.
        KeyItem k = keys.get(6);
        assertEquals(27, k.code);
        assertEquals(45, k.value);
        assertEquals("右上划屏", k.label);
        assertNotSame(keys.get(0), FloatingConfig.getKeyItems().get(0));

        ArrayList<ModeItem> modes = FloatingConfig.getModeItems();
        assertSame(modes, FloatingConfig.getModeItems());
        assertEquals(6, modes.size());
        ModeItem m = modes.get(5);
        assertEquals(5, m.code);
        assertEquals(100, m.value1);
        assertEquals(5, m.value2);
        assertEquals(0, m.value3);
        assertEquals("边缘模式", m.name);
        // getJsConfigName reads the same mode table, so mode code 5 gives the same name as the
        // parsed ModeItem.
        assertEquals("边缘模式", FloatingConfig.getJsConfigName(app, m.code));
    }

    @Test
    public void forbiddenCfgIsCopiedOnlyOnce() throws Exception {
        File f = FloatingConfig.extractForbiddenCfg(app);
        assertTrue(f.getPath().endsWith("/Android/data/com.android.motionelf/cfg/forbidden.x9.cfg"));
        assertTrue(f.exists());
        // The file is overwritten with 4 bytes of its own; if the second call copied again, the
        // length would no longer be 4.
        FileOutputStream out = new FileOutputStream(f);
        out.write("kept".getBytes());
        out.close();
        assertEquals(f, FloatingConfig.extractForbiddenCfg(app));
        assertEquals(4, f.length());
    }

    @Test
    public void fileNameRules() {
        // A null name is concatenated as the text "null"; a path keeps only its last segment, and
        // a package name is used as it is.
        assertEquals("js_null", FloatingConfig.buildCfgFileName("js", null));
        assertEquals("x9_game.cfg", FloatingConfig.buildCfgFileName("x9", "/sdcard/a/game.cfg"));
        assertEquals("x9_com.example", FloatingConfig.buildCfgFileName("x9", "com.example"));
        assertTrue(FloatingConfig.getCfgFile("x9", "a/b").getPath()
                .endsWith("/Android/data/com.android.motionelf/cfg/x9_b"));
    }

    @Test
    public void namesAndDescriptions() {
        assertEquals("右摇杆", FloatingConfig.getKeyName(243));
        assertEquals("未知", FloatingConfig.getKeyName(99));
        assertEquals("按下按键从这里向右上划屏", FloatingConfig.getKeyDescription(app, 27, 45));
        // Key 27 is only described for value 45; any other value, or a key with no description
        // such as 3, falls back to the same default text.
        assertEquals("暂无说明", FloatingConfig.getKeyDescription(app, 27, 10));
        assertEquals("暂无说明", FloatingConfig.getKeyDescription(app, 3, 0));
        assertEquals("", FloatingConfig.getModeDescription(app, 4));
        assertEquals("摇杆控制人物移动", FloatingConfig.getModeDescription(app, 1));
        assertEquals("暂无说明", FloatingConfig.getJsConfigName(app, 7));
        // isNumeric accepts the empty string and rejects a leading minus, so the test pins both
        // cases.
        assertTrue(FloatingConfig.isNumeric(""));
        assertFalse(FloatingConfig.isNumeric("-1"));
    }
}
