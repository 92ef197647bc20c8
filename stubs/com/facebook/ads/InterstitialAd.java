// Stand-in for the ad SDK, which no registry here serves. It loads and shows no ads: every load
// ends in onError, and isAdLoaded stays false.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Calls onError at once inside loadAd, unlike the SDK, which reports later.
        listener.onError(this, new AdError("No ad network here: this stand-in has no ads"));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
