// Stand-in for Google Mobile Ads' AdError: the type a failed show hands to FullScreenContentCallback.
package com.google.android.gms.ads;

public class AdError {
}
