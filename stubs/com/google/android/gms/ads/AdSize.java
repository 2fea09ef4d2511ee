package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's banner sizes: only the one the app uses.
 */
public final class AdSize {

    /**
     * Has no dimensions here, unlike AdMob's 320x50 BANNER.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() { }
}
