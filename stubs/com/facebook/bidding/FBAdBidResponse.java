// Stand-in for the Audience Network bidding kit (an ad service is not rebuilt here): it keeps
// each win or loss it is told of.
package com.facebook.bidding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FBAdBidResponse {

    public static final List<String> notified = new CopyOnWriteArrayList<>();

    private final boolean success;
    private final double price;
    private final String placementId;
    private final String payload;

    FBAdBidResponse(boolean success, double price, String placementId, String payload) {
        this.success = success;
        this.price = price;
        this.placementId = placementId;
        this.payload = payload;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getPrice() {
        return price;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPayload() {
        return payload;
    }

    public void notifyWin() {
        notified.add("win " + placementId);
    }

    public void notifyLoss() {
        notified.add("loss " + placementId);
    }
}
