/*
 * Orders ads by price, highest first, by returning 1 when the first is cheaper; since
 * Collections.sort is stable, equal prices keep their original order.
 */
package com.yz.ad.loader2;

import com.yz.config.AdConfig;

import java.util.Comparator;

class PriceComparator implements Comparator<AdConfig> {

    final AdPool pool;

    PriceComparator(AdPool pool) {
        this.pool = pool;
    }

    @Override
    public int compare(AdConfig o1, AdConfig o2) {
        float value1 = o1.getPrice();
        float value2 = o2.getPrice();
        if (value1 < value2) {
            return 1;
        } else if (value1 > value2) {
            return -1;
        } else {
            return 0;
        }
    }

}
