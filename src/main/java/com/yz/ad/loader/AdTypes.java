/*
 * Classifies positions: only 1002 is non-retryable, and every other value returns true.
 */
package com.yz.ad.loader;

public class AdTypes {

    public static boolean isRetryable(int position) {
        switch (position) {
            case 1002:
                return false;
            default:
                return true;
        }
    }

}
