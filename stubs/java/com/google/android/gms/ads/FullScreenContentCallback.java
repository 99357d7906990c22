// Stand-in for Google Mobile Ads' FullScreenContentCallback: told when a full-screen ad closes or can't show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
