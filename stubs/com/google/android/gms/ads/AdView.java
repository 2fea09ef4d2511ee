package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for AdMob's banner view: an empty view that takes its place in the layout and shows no ad.
 */
public class AdView extends View {

    /**
     * This is a plain View, whereas AdMob's AdView is a ViewGroup.
     */
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { }

    public void setAdUnitId(String adUnitId) { }

    public void loadAd(AdRequest adRequest) { }

    public void destroy() { }
}
