// Stand-in for a part of the Audience Network bidding kit (an ad service is not rebuilt here):
// it only prints the impression and click URLs that it would call.
package com.facebook.bidding.a.c;

import android.content.Context;

public class b_2 {

    public static void a(Context context, String url) {
        System.out.println("[bidding] impression " + url);
    }

    public static void b(Context context, String url) {
        System.out.println("[bidding] click " + url);
    }
}
