/*
 * Holds one bid's data and reads it back through single-letter getters: identifiers, price and
 * currency, creative details, rank, and the win, loss, impression and click URLs. All of it is
 * fixed at construction. The three package-private constructors each fill a different subset of
 * fields, and any field a constructor does not set keeps its default (null, 0.0 or 0). c reports
 * whether the full twelve-argument form was used. a and b pass the stored impression and click
 * URLs, together with the context, to b_2.
 */
package com.facebook.bidding.a.f;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.bidding.a.c.b_2;

public class a_2 {
    @Nullable
    private String winUrl;
    @Nullable
    private String lossUrl;
    private String requestId;
    private String placementId;
    private String bidId;
    private String currency;
    private double bidPrice = 0.0D;
    private Boolean complete = false;
    private Context context;
    private String impressionUrl;
    private String clickUrl;
    private String creativeType;
    private String format;
    private int rank = 0;

    /**
     * Builds a partial bid. placementId, currency, format, creative type and the impression and
     * click URLs stay null, and bidPrice stays 0.0, so c returns false.
     */
    a_2(Context context, String requestId, int rank, @Nullable String winUrl, @Nullable String lossUrl, String bidId) {
        this.context = context;
        this.requestId = requestId;
        this.rank = rank;
        this.winUrl = winUrl;
        this.lossUrl = lossUrl;
        this.bidId = bidId;
        this.complete = false;
    }

    /**
     * The smallest form sets only the context, request id and bid id. rank stays 0 and both the
     * win and loss URLs stay null.
     */
    a_2(Context context, String requestId, String bidId) {
        this.context = context;
        this.requestId = requestId;
        this.bidId = bidId;
        this.complete = false;
    }

    /**
     * Only this constructor sets complete to true. It is also the only one that fills the
     * impression and click URLs.
     */
    a_2(Context context, String bidId, String placementId, String format, @Nullable String winUrl, double bidPrice, String currency, String creativeType, String impressionUrl, String clickUrl, int rank, @Nullable String lossUrl) {
        this.context = context;
        this.bidId = bidId;
        this.placementId = placementId;
        this.winUrl = winUrl;
        this.currency = currency;
        this.bidPrice = bidPrice;
        this.impressionUrl = impressionUrl;
        this.clickUrl = clickUrl;
        this.creativeType = creativeType;
        this.format = format;
        this.rank = rank;
        this.lossUrl = lossUrl;
        this.complete = true;
    }

    public void a() {
        // impressionUrl is null unless the full constructor built this object.
        b_2.a(this.context, this.impressionUrl);
    }

    /**
     * clickUrl is also null unless the full constructor built this object.
     */
    public void b() {
        b_2.b(this.context, this.clickUrl);
    }

    /**
     * The value is boxed but never null here, because the field initializer and every constructor
     * assign it.
     */
    public Boolean c() {
        return this.complete;
    }

    @Nullable
    public String d() {
        return this.winUrl;
    }

    public String e() {
        return this.format;
    }

    public String f() {
        return this.creativeType;
    }

    public double g() {
        return this.bidPrice;
    }

    /**
     * requestId is null when the full constructor built this object, since that form takes no
     * request id.
     */
    public String h() {
        return this.requestId;
    }

    public String i() {
        return this.bidId;
    }

    /**
     * This is null unless the full constructor was used.
     */
    public String j() {
        return this.placementId;
    }

    public String k() {
        return this.currency;
    }

    public int l() {
        return this.rank;
    }

    @Nullable
    public String m() {
        return this.lossUrl;
    }
}
