/*
 * Keeps the last bid price per ad type in a static map created on first use. getPrice returns -1
 * for a type that was never recorded, and a later put overwrites the earlier price.
 */
package com.yz.ad.network;

import java.util.HashMap;

public class PriceCache {

    private static HashMap<Integer, Double> prices;

    public static void putPrice(int adType, double price) {
        if (prices == null) {
            prices = new HashMap<>();
        }

        prices.put(adType, price);
    }

    public static double getPrice(int adType) {
        if (prices != null && prices.containsKey(adType)) {
            return prices.get(adType);
        }
        return -1;
    }
}
