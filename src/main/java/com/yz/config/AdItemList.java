/*
 * Wraps a list of positions; getItems returns that same list, not a copy.
 */
package com.yz.config;

import java.util.List;

public class AdItemList {

    private final List<AdItem> items;

    public AdItemList(List<AdItem> items) {
        this.items = items;
    }

    public int size() {
        return items.size();
    }

    public List<AdItem> getItems() {
        return items;
    }
}
