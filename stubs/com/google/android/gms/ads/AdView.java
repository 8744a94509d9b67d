/*
 * Stand-in for the ads SDK's banner view: ad services are not rebuilt here. It keeps its ad unit
 * and size, loads nothing and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Overwrites an earlier size; the SDK's AdView throws IllegalStateException instead.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * No ad service is reached: nothing is loaded.
     */
    public void loadAd(AdRequest request) {
    }
}
