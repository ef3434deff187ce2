/*
 * Parses one ad entry from the server's JSON into final fields. The opt calls never throw on a
 * missing key: strings default to empty, numbers to zero, booleans to false and price to 0.
 * Several getters share a field: getScore returns the price, isPreloaded matches isPreload, and
 * getKey and getPlacementId both return the unit id.
 */
package com.yz.config;

import org.json.JSONObject;

/**
 * One ad of a position, as the business server sends it.
 */
public class AdConfig {

    private final String network;
    private final int adFormat;
    private final int type;
    private final float price;
    private final boolean preload;
    private final int weight;
    private final String unitId;

    public AdConfig(JSONObject json) {
        network = json.optString("network");
        adFormat = json.optInt("adFormat");
        type = json.optInt("type");
        // optDouble falls back to 0 for a non-numeric price as well, and the result is narrowed to
        // float.
        price = (float) json.optDouble("price", 0);
        preload = json.optBoolean("preload");
        weight = json.optInt("weight");
        unitId = json.optString("unitId");
    }

    /**
     * "fb" or "am".
     */
    public String getNetwork() {
        return network;
    }

    /**
     * 1 interstitial, 5 rewarded video.
     */
    public int getAdFormat() {
        return adFormat;
    }

    /**
     * 0 primary, 1 secondary (bidding).
     */
    public int getType() {
        return type;
    }

    public float getPrice() {
        return price;
    }

    public float getScore() {
        return price;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isPreloaded() {
        return preload;
    }

    public int getWeight() {
        return weight;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getKey() {
        return unitId;
    }

    public String getPlacementId() {
        return unitId;
    }
}
