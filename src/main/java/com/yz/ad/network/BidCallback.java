/*
 * Receives a bid reply from the Facebook bidding request and re-posts it as a BidSuccessTask to
 * the adapter's handler, so the reply is processed on that handler's thread.
 */
package com.yz.ad.network;

import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;

class BidCallback implements FBAdBidRequest.BidResponseCallback {

    final BidAdapter adapter;

    BidCallback(BidAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleBidResponse(FBAdBidResponse bidResponse) {
        adapter.handler.post(new BidSuccessTask(this, bidResponse));
    }
}
