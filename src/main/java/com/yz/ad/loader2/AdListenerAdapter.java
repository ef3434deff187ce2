package com.yz.ad.loader2;

import com.yz.ad.network.BidListener;

class AdListenerAdapter implements BidListener {

    final AdController controller;

    AdListenerAdapter(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdError() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onRewarded() {

    }

    @Override
    public void onAdLoaded() {
        if (controller.listener != null) {
            controller.listener.onAdSuccess(null);
        }
    }

    @Override
    public void onLoadFailed() {
        AdController.logDebug("20007");
        controller.finished = true;
        controller.cancelTimeout();

        controller.notifyBidResult(false);

        // 竞价失败的继续往下选取广告并提交到管理器
        controller.loadNextAd(false);
    }

    /**
     * Unlike onLoadFailed, this sends no loss, and the next round gets a DispatchListener that
     * compares prices and tells the bid whether it won.
     */
    @Override
    public void onBidSuccess() {
        controller.finished = true;
        AdController.logDebug("20006");
        controller.cancelTimeout();

        // 竞价成功的继续往下选取广告并提交到管理器
        controller.loadNextAd(true);
    }
}
