/*
 * Parses the JSON of one position into its settings and an AdConfig for each entry of its ads
 * array. A missing key gives 0 or false, except priority, which defaults to 1. getCount is the
 * number of parsed ads, and getAds hands out the item's own list rather than a copy, so changes
 * made through it change this item.
 */
package com.yz.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The config of one position (1001 rewarded video, 1002 interstitial) and its ads.
 */
public class AdItem {

    private final int type;
    private final int priority;
    private final boolean enabled;
    private final int sequence;
    private final int upperCount;
    private final int lowerCount;
    private final List<AdConfig> ads = new ArrayList<>();

    public AdItem(JSONObject json) {
        type = json.optInt("type");
        priority = json.optInt("priority", 1);
        enabled = json.optBoolean("enabled");
        sequence = json.optInt("sequence");
        upperCount = json.optInt("upperCount");
        lowerCount = json.optInt("lowerCount");
        // A missing or non-array ads key leaves the list empty, so getCount returns 0.
        JSONArray array = json.optJSONArray("ads");
        for (int i = 0; array != null && i < array.length(); i++) {
            ads.add(new AdConfig(array.optJSONObject(i)));
        }
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount() {
        return ads.size();
    }

    public List<AdConfig> getAds() {
        return ads;
    }

    public int getSequence() {
        return sequence;
    }

    public int getUpperCount() {
        return upperCount;
    }

    public int getLowerCount() {
        return lowerCount;
    }
}
