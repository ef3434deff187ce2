package com.yz.ad.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.yz.config.AdItem;
import com.yz.config.AdItemList;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ad config that the business server last sent (a JSON array of positions) and gives
 * it back parsed.
 */
public class AdConfigStore {

    private final SharedPreferences prefs;

    public AdConfigStore(Context context) {
        this.prefs = context.getSharedPreferences("AD_CONFIG", Context.MODE_PRIVATE);
    }

    public void save(String json) {
        prefs.edit().putString("CONFIG", json).apply();
    }

    /**
     * Null when no config is stored or it can't be read.
     */
    public AdItemList getItemList() {
        return read(false);
    }

    /**
     * Only the enabled positions.
     */
    public AdItemList getActiveItemList() {
        return read(true);
    }

    private AdItemList read(boolean enabledOnly) {
        String json = prefs.getString("CONFIG", null);
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<AdItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                AdItem item = new AdItem(array.getJSONObject(i));
                if (!enabledOnly || item.isEnabled()) {
                    items.add(item);
                }
            }
            return new AdItemList(items);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
