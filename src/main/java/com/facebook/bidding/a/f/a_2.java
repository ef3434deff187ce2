package com.facebook.bidding.a.f;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.bidding.a.c.b_2;

/**
 * Holds the data of one bid. Three constructors fill different field sets, and c() reports whether
 * the full one was used.
 */
public class a_2 {
    @Nullable
    private String e;
    @Nullable
    private String n;
    private String k;
    private String c;
    private String b;
    private String g;
    private double f = 0.0D;
    private Boolean l = false;
    private Context a;
    private String i;
    private String j;
    private String h;
    private String d;
    private int m = 0;

    /**
     * Sets no price, format or URLs for impression and click, so g() returns 0.0 and a() and b()
     * get null URLs.
     */
    a_2(Context context, String requestId, int rank, @Nullable String winUrl, @Nullable String lossUrl, String bidId) {
        this.a = context;
        this.k = requestId;
        this.m = rank;
        this.e = winUrl;
        this.n = lossUrl;
        this.b = bidId;
        this.l = false;
    }

    /**
     * Leaves rank at 0 and both win and loss URLs null.
     */
    a_2(Context context, String requestId, String bidId) {
        this.a = context;
        this.k = requestId;
        this.b = bidId;
        this.l = false;
    }

    /**
     * Only this constructor sets l to true. It is also the only one that fills the impression and
     * click URLs.
     */
    a_2(Context context, String bidId, String placementId, String format, @Nullable String winUrl, double bidPrice, String currency, String creativeType, String impressionUrl, String clickUrl, int rank, @Nullable String lossUrl) {
        this.a = context;
        this.b = bidId;
        this.c = placementId;
        this.e = winUrl;
        this.g = currency;
        this.f = bidPrice;
        this.i = impressionUrl;
        this.j = clickUrl;
        this.h = creativeType;
        this.d = format;
        this.m = rank;
        this.n = lossUrl;
        this.l = true;
    }

    public void a() {
        // i is null unless the full constructor built this object.
        b_2.a(this.a, this.i);
    }

    public void b() {
        b_2.b(this.a, this.j);
    }

    public Boolean c() {
        return this.l;
    }

    @Nullable
    public String d() {
        return this.e;
    }

    public String e() {
        return this.d;
    }

    public String f() {
        return this.h;
    }

    public double g() {
        return this.f;
    }

    public String h() {
        return this.k;
    }

    public String i() {
        return this.b;
    }

    public String j() {
        return this.c;
    }

    public String k() {
        return this.g;
    }

    public int l() {
        return this.m;
    }

    @Nullable
    public String m() {
        return this.n;
    }
}
