package com.comscore.analytics;

import android.content.Context;

/**
 * Stand-in for comScore's analytics: only the calls the app makes, and they report nothing.
 */
public final class comScore {

    private comScore() { }

    public static void setAppContext(Context context) { }

    public static void onEnterForeground() { }

    public static void onExitForeground() { }
}
