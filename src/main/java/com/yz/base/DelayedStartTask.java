/*
 * Waits ten seconds on its own thread, started by BaseLib, then calls ReportScheduler.schedule
 * with 1. An interrupted sleep is ignored and scheduling simply happens early.
 */
package com.yz.base;

import com.yz.common.referrer.ReportScheduler;

class DelayedStartTask implements Runnable {
    final BaseLib lib;

    DelayedStartTask(BaseLib lib) {
        this.lib = lib;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(10 * 1000);
        } catch (Exception ignored) {
        }

        ReportScheduler.schedule(this.lib.context, 1);
    }
}
