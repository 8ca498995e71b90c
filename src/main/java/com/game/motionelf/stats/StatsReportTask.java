package com.game.motionelf.stats;

import android.os.Handler;

/**
 * Runnable that StatsReporter runs on a new thread. It calls post, then sends the resulting code
 * as arg1 of a MSG_REPORT_DEVICE message to the given handler.
 */
class StatsReportTask implements Runnable {
    final String data;
    final Handler handler;

    StatsReportTask(String data, Handler handler) {
        this.data = data;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.obtainMessage(StatsReporter.MSG_REPORT_DEVICE, StatsReporter.post(data), 0).sendToTarget();
    }
}
