/*
 * Fetches the ad config over HTTP into AdConfigStore and answers lookups against the stored
 * config. load and preload run the fetch on the calling thread. loadAsync runs findLoadedAd on a
 * new LoaderThread and delivers the result through the given Handler. Every static lookup builds a
 * new AdConfigStore per call.
 */
package com.yz.ad.loader;

import android.content.Context;
import android.os.Handler;

import com.yz.ad.data.AdConfigStore;
import com.yz.config.AdItem;
import com.yz.config.AdItemList;
import com.yz.net.ApiConfig;
import com.yz.net.HttpRequest;

import lib.core.net.http.ApiResponse;

public class AdLoader {

    private final Context context;

    public AdLoader(Context context) {
        this.context = context;
    }

    /**
     * Fetches the ad config from the business URL and stores it. Blocks: call it off the main
     * thread. A failed fetch keeps the config stored before.
     */
    public void load() {
        try {
            HttpRequest request = HttpRequest.create(context, ApiConfig.getApiBusinessUrl());
            ApiResponse response = request.execute();
            // Example: status codes 200 and 299 are saved, 300 is not.
            if (response.getStatusCode() >= 200 && response.getStatusCode() < 300) {
                new AdConfigStore(context).save(response.getBody());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches only when no config is stored yet.
     */
    public void preload() {
        if (new AdConfigStore(context).getItemList() == null) {
            load();
        }
    }

    /**
     * Returns at once. The callback later runs on the handler's thread, with the item from
     * findLoadedAd or with onError when no item matches.
     */
    public static void loadAsync(Context context, Handler handler, int type, LoadCallback cb){
        LoaderThread loaderThread = new LoaderThread(context, type, handler, cb);
        loaderThread.start();
    }

    public interface LoadCallback {
        void onLoaded(AdItem config);

        void onError();
    }

    /**
     * Returns the priority of the first item of this type in the full list, skipping null items.
     * With no stored list, an empty list or no match it returns 1.
     */
    public static int getPriority(Context context, int type) {
        AdItemList itemList = new AdConfigStore(context).getItemList();
        if (itemList != null && itemList.size() > 0) {
            for (AdItem item : itemList.getItems()) {
                if (item != null && item.getType() == type) {
                    return item.getPriority();
                }
            }
        }
        return 1;
    }

    /**
     * Unlike getPriority, this searches the active list and also needs the item enabled with a
     * positive count. The first such item wins; with no match it returns null.
     */
    public static AdItem findLoadedAd(Context context, int type) {
        AdItemList itemList = new AdConfigStore(context).getActiveItemList();
        if (itemList != null && itemList.size() > 0) {
            for (AdItem item : itemList.getItems()) {
                if (item.getType() == type && item.isEnabled() && item.getCount() > 0) {
                    return item;
                }
            }
        }
        return null;
    }

}
