/* A plain stand-in for Google Mobile Ads (see README.md). */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
