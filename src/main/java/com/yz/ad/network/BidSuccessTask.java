/*
 * Applies a bid reply on the adapter's thread. A null or unsuccessful reply reports a load
 * failure. A successful reply records its price and stores the response on the adapter before
 * calling onBidSuccess, so the listener can already read getPrice.
 */
package com.yz.ad.network;

import com.facebook.bidding.FBAdBidResponse;
import com.yz.ad.loader.AdTypes;

class BidSuccessTask implements Runnable {

    final BidCallback callback;
    final FBAdBidResponse response;

    BidSuccessTask(BidCallback callback, FBAdBidResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (response == null || !response.isSuccess()) {
            if (callback.adapter.listener != null) {
                callback.adapter.listener.onLoadFailed();
            }
        } else {
            if (response.getPrice() >= 0) {
                // Rewarded adapters of a retryable type share the 1001 price slot; negative prices
                // are not recorded.
                PriceCache.putPrice(callback.adapter.rewarded && AdTypes.isRetryable(callback.adapter.adType) ? 1001 : callback.adapter.adType, response.getPrice());
            }
            callback.adapter.bidResponse = response;
            if (callback.adapter.listener != null) {
                callback.adapter.listener.onBidSuccess();
            }
        }
    }
}
