package com.yz.ad.loader2;

import java.util.Comparator;

class ScoreComparator implements Comparator<Float> {

    final AdController controller;

    ScoreComparator(AdController controller) {
        this.controller = controller;
    }

    /**
     * Sorts prices ascending, the natural order that Collections.binarySearch in selectAds needs.
     */
    @Override
    public int compare(Float o1, Float o2) {
        return Float.compare(o1, o2);
    }
}
