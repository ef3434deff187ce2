package com.yz.ad.loader2;

import com.yz.ad.adapter.AdAdapter;
import com.yz.ad.network.AdListener2;

class AdListenerAdapter implements AdListener2 {

    final AdController controller;

    AdListenerAdapter(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClose() {
        if (controller.listener != null) {
            // The cast fixes which onAdSuccess overload a null argument binds to.
            controller.listener.onAdSuccess((AdAdapter) null);
        }
    }

    @Override
    public void onFinish() {
        AdController.logDebug("20007");
        controller.finished = true;
        controller.cancelTimeout();

        controller.dispatchShow(false);

        // 结束的继续往下选取广告并提交到管理器
        controller.loadNextAd(false);
    }

    /**
     * Unlike onFinish, this sends no loss, and the next round gets a RewardCallback that shows
     * automatically.
     */
    @Override
    public void onFail() {
        controller.finished = true;
        AdController.logDebug("20006");
        controller.cancelTimeout();

        // 失败的继续往下选取广告并提交到管理器
        controller.loadNextAd(true);
    }
}
