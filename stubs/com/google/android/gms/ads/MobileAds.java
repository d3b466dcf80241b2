/* A plain stand-in for Google Mobile Ads (see README.md). */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, unlike the real call, which starts the ads SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
