package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request: it is built as the app builds it, and no ad is ever fetched.
 */
public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() { }

    public static final class Builder {

        /**
         * The id is ignored here, while AdMob records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
