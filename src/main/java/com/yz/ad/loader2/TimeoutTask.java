package com.yz.ad.loader2;

class TimeoutTask implements Runnable {

    final AdController controller;

    TimeoutTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Does nothing if onLoadFailed or onBidSuccess has already marked the controller finished.
        if (!this.controller.finished) { // 超时
            AdController.logDebug("20004");
            controller.finished = true;
            // 还没加载成功的，告知回调被拒绝了
            controller.notifyBidResult(false);

            // 超时的继续往下选取广告并提交到管理器
            controller.loadNextAd(false);
        }
    }
}
