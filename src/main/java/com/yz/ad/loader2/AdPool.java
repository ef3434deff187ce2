/*
 * Holds one position's ad config split into lists. fetch loads it asynchronously, and
 * ForwardingListener then calls addConfig, which sorts the ads by price, high first, and files
 * them. primaryAds holds type-0 ads, secondaryAds at most one type-1 ad, and preloadAds every
 * preload-flagged ad of any type. AdController reads these lists.
 */
package com.yz.ad.loader2;

import android.content.Context;
import android.os.Handler;

import com.yz.ad.loader.AdLoader;
import com.yz.config.AdConfig;
import com.yz.config.AdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdPool {

    private Context context;

    public List<AdConfig> primaryAds = new ArrayList<>();
    public List<AdConfig> secondaryAds = new ArrayList<>();
    public List<AdConfig> preloadAds = new ArrayList<>();

    /**
     * Sorts by price from highest to lowest.
     */
    private Comparator<AdConfig> comparator = new PriceComparator(this);

    private int position;

    public AdItem config;

    public AdPool(Context activity, int position) {
        this.context = activity;
        this.position = position;
    }

    public void fetch(Handler handler,
                      AdLoader.LoadCallback listener) {

        AdLoader.loadAsync(context, handler, position,
                new ForwardingListener(this, listener)
        );
    }

    final void addConfig(AdItem conf) {
        // A null or empty config leaves the lists and config unchanged.
        if (conf != null && conf.getCount() > 0) {
            List<AdConfig> adItems = conf.getAds();
            Collections.sort(adItems, comparator);
            this.config = conf;

            for (AdConfig item : adItems) {
                if (item.getType() == 0) {
                    primaryAds.add(item);
                } else if (item.getType() == 1) {
                    // 只保留一个
                    if (secondaryAds.size() <= 0) {
                        // Because the list is sorted first, the single kept type-1 ad is the
                        // highest-priced one.
                        secondaryAds.add(item);
                    }
                }
                // Checked separately from type, so an ad can sit in both primaryAds and
                // preloadAds.
                if (item.isPreload()) {
                    preloadAds.add(item);
                }
            }

        }
    }
}
