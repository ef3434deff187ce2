// Stand-in for the Audience Network bidding kit (an ad service is not rebuilt here): a request
// answers "no bid" unless a test or the example has set a bid price, then a successful response
// with that price, the placement and a payload.
package com.facebook.bidding;

import android.content.Context;

public class FBAdBidRequest {

    private static double bidPrice = -1;

    private final String placementId;

    public FBAdBidRequest(Context context, String appId, String placementId, FBAdBidFormat format) {
        this.placementId = placementId;
    }

    /**
     * For tests and the example only; a negative price means no bid.
     */
    public static void setBidPrice(double price) {
        bidPrice = price;
    }

    public FBAdBidRequest withTestMode(boolean testMode) {
        return this;
    }

    public void getFBBid(BidResponseCallback callback) {
        callback.handleBidResponse(bidPrice < 0
                ? new FBAdBidResponse(false, 0, placementId, null)
                : new FBAdBidResponse(true, bidPrice, placementId, "bid:" + placementId + ":" + bidPrice));
    }

    public interface BidResponseCallback {
        void handleBidResponse(FBAdBidResponse bidResponse);
    }
}
