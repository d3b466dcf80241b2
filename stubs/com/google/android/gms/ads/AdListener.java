/* A plain stand-in for Google Mobile Ads (see README.md): the members the app calls. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
