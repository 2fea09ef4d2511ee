package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for Flurry's analytics agent: only the calls the app makes, and they report nothing.
 */
public final class FlurryAgent {

    private FlurryAgent() { }

    public static void onStartSession(Context context, String apiKey) { }

    public static void onEndSession(Context context) { }
}
