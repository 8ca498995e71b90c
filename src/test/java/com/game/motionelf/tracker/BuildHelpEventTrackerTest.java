package com.game.motionelf.tracker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BuildHelpEventTrackerTest {

    @Test
    public void namesEachDownloadStatus() {
        HelpEventTracker tracker = HelpEventTracker.getInstance();
        assertEquals("等待中", tracker.formatStatus(HelpEventTracker.STATUS_WAITING));
        assertEquals("下载中", tracker.formatStatus(HelpEventTracker.STATUS_DOWNLOADING));
        assertEquals("已暂停", tracker.formatStatus(HelpEventTracker.STATUS_PAUSED));
        assertEquals("已完成", tracker.formatStatus(HelpEventTracker.STATUS_DONE));
        assertEquals("下载失败", tracker.formatStatus(HelpEventTracker.STATUS_FAILED));
        assertEquals("", tracker.formatStatus(99));
    }
}
