// Plain stand-in for the mobile ads SDK (no ads are served here): the banner's listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
